package app.databinding

/**
 * The binding of list_item_enquete (EnqueteItemBindingImpl through the mapper).
 */
typealias ListItemEnqueteBinding = app.databinding.EnqueteItemBinding
