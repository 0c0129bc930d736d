package app.listener

/**
 * Marks the handler of banner taps (bound as the banner binding's viewModel).
 */
interface BannerClickListener
