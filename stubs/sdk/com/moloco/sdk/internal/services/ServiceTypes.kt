// Stand-ins for Moloco service types that the bundled service factories and holders name
// (com.moloco.sdk.internal.services.SimpleService, DataStoreService); the Moloco SDK is not served here. No members
// are called.
package com.moloco.sdk.internal.services

class SimpleService

class DataStoreService
