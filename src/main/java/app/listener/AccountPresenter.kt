package app.listener

/**
 * Marks the handler of the re-authorise action on a linked-account row (bound as accountPresenter).
 */
interface AccountPresenter
