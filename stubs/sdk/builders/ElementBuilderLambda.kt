// Stand-in for a merged descriptor-builder lambda of the bundled kotlinx.serialization fragments (renamed in this
// decompile; no served package holds this name): adds a descriptor's elements from its source.
package builders

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import serializers.SerializerSource

class ElementBuilderLambda(val source: SerializerSource, val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
    }
}
