package app.databinding

/**
 * The data binding that the mapper makes for list_item_event_campaign.
 */
typealias DetailItemBindingImpl = app.databinding.CampaignSummaryBinding
