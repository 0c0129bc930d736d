// Stand-in for the entries iterator of Compose's persistent collections (internal there, renamed
// in this decompile); no served package holds this name.
package iteration

open class EntriesIterator
