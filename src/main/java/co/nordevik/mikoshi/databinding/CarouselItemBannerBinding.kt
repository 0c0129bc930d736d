package co.nordevik.mikoshi.databinding

/**
 * The data binding that the mapper makes for carousel_item_banner.
 */
typealias CarouselItemBannerBinding = app.databinding.BannerItemBinding2
