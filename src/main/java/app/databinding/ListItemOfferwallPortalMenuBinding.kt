package app.databinding

/**
 * The data binding that the mapper makes for list_item_offerwall_portal_menu.
 */
typealias ListItemOfferwallPortalMenuBinding = app.databinding.OfferwallPortalMenuItemBinding
