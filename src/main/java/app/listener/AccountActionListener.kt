package app.listener

/**
 * Marks the handler of the delete action on a linked-account row (bound as accountActionListener).
 */
interface AccountActionListener
