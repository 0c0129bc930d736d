// Stand-in for the hover/press interaction state of a bundled Compose foundation fragment (renamed in this decompile;
// no served package holds this name).
package interaction

interface InteractionTracker
