// Stand-in for a Compose-internal draw target (renamed in this decompile; no served package holds this name).
package drawing

interface DrawTarget
