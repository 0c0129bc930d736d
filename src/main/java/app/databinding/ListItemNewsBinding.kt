package app.databinding

/**
 * The data binding that the mapper makes for list_item_news.
 */
typealias ListItemNewsBinding = app.databinding.NewsItemBinding
