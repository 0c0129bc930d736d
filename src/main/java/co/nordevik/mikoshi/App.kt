package co.nordevik.mikoshi

import android.app.Application

/** The Application class that the manifest names; its callers reach the app's shared parts here. */
class App : Application()
