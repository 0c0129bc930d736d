// Stand-in for the serializer that owns a descriptor in the bundled kotlinx.serialization fragments (renamed in this
// decompile; no served package holds this name).
package serializers

interface SerializerSource
