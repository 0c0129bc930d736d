/*
 * Resolves Android data binding objects for this module's layouts. A layout resource id is first
 * translated through a static table into a small local number. The view's root tag is then checked
 * against the exact "layout/<name>_0" string before the binding class chosen for that layout is
 * built around the view. The static block fills that shared table once at class load, and every
 * lookup method reads it. The single-view getDataBinder does the construction, the array overload
 * only validates a tag, and getLayoutId turns a tag back into a resource id by reflecting over
 * R.layout, keeping only ids present in the table.
 */
package co.nordevik.mikoshi;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.BannerItemBinding2;
import app.databinding.BannerItemBindingImpl;
import app.databinding.CampaignBannerListBinding;
import app.databinding.CampaignDetailBinding;
import app.databinding.CampaignItemBindingImpl;
import app.databinding.CampaignListBinding;
import app.databinding.CampaignSummaryBinding;
import app.databinding.ContactOptionsBindingImpl;
import app.databinding.EmailAccountItemBindingImpl;
import app.databinding.EnqueteItemBindingImpl;
import app.databinding.ExchangeBinding;
import app.databinding.ItemFeedbackBinding;
import app.databinding.LinkCalTodoItemBindingImpl;
import app.databinding.LinkMailAddressItemBinding;
import app.databinding.NewsItemBinding;
import app.databinding.OfferwallPortalBindingImpl;
import app.databinding.OfferwallPortalMenuItemBinding;
import app.databinding.OrderHistoryDetailBindingImpl;
import app.databinding.PaymentItemBinding;
import app.databinding.PointHistoryItemBinding;
import app.databinding.PointItemBinding;
import app.databinding.PointPassBookBindingImpl;
import app.databinding.PointProgramItemBinding;
import app.databinding.ProgramListBinding;
import app.databinding.ProviderBinding;
import app.databinding.ProviderItemBinding;
import app.databinding.QuestionnaireBinding;
import app.databinding.RewardBinding;
import app.databinding.ScheduleCalendarItemBindingImpl;
import app.databinding.ScheduleDetailBinding2;
import app.databinding.ScheduleEventLogBindingImpl;
import app.databinding.ScheduleItemBinding2;
import app.databinding.ScheduleItemBinding3;
import app.databinding.ScheduleItemBindingImpl;
import app.databinding.SendEmailBinding;
import app.databinding.SupportMovingBinding;
import app.databinding.VerifyEmailBindingImpl;
import app.databinding.WebViewBinding;

/**
 * Extends the androidx DataBinderMapper so the data binding runtime can ask it for binding objects
 * by layout id. Instances hold no fields of their own, so every lookup goes through the static
 * table and any instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 38 without gaps, one per layout this mapper can bind. None is 0
   * because SparseIntArray.get returns 0 for a missing key, and the lookups below treat 0 as an
   * unknown layout. A new layout needs a new number here, an entry in the static block and a case
   * in the single-view getDataBinder.
   */
  private static final int LAYOUT_CAROUSELITEMBANNER = 1;

  private static final int LAYOUT_FRAGMENTCAMPAIGN = 2;

  private static final int LAYOUT_FRAGMENTCAMPAIGNDETAILS = 3;

  private static final int LAYOUT_FRAGMENTCAMPAIGNLIST = 4;

  private static final int LAYOUT_FRAGMENTEVENTLOGDETAIL = 5;

  private static final int LAYOUT_FRAGMENTEXCHANGEGPOINT = 6;

  private static final int LAYOUT_FRAGMENTEXCHANGELINEPAY = 7;

  private static final int LAYOUT_FRAGMENTGMOQUESTIONNAIREEXPLANATION = 8;

  private static final int LAYOUT_FRAGMENTLOGINVERIFICATION = 9;

  private static final int LAYOUT_FRAGMENTOFFERWALLPORTAL = 10;

  private static final int LAYOUT_FRAGMENTORDERHISTORYDETAILS = 11;

  private static final int LAYOUT_FRAGMENTPOINTPASSBOOK = 12;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 13;

  private static final int LAYOUT_FRAGMENTSCHEDULEDETAIL = 14;

  private static final int LAYOUT_FRAGMENTSELECTPOINTPROGRAM = 15;

  private static final int LAYOUT_FRAGMENTVIDEOVIEW = 16;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 17;

  private static final int LAYOUT_LISTHEADERSCHEDULECALENDARACCOUNT = 18;

  private static final int LAYOUT_LISTITEMBANNER = 19;

  private static final int LAYOUT_LISTITEMCAMPAIGN = 20;

  private static final int LAYOUT_LISTITEMCONTACTOPTIONS = 21;

  private static final int LAYOUT_LISTITEMENQUETE = 22;

  private static final int LAYOUT_LISTITEMEVENTCAMPAIGN = 23;

  private static final int LAYOUT_LISTITEMLINKCALTODO = 24;

  private static final int LAYOUT_LISTITEMLINKMAILADDRESS = 25;

  private static final int LAYOUT_LISTITEMNEWS = 26;

  private static final int LAYOUT_LISTITEMOFFERWALLPORTALMENU = 27;

  private static final int LAYOUT_LISTITEMORDERHISTORY = 28;

  private static final int LAYOUT_LISTITEMORDERHISTORYDETAILSITEMS = 29;

  private static final int LAYOUT_LISTITEMORDERHISTORYITEMS = 30;

  private static final int LAYOUT_LISTITEMPOINTHISTORY = 31;

  private static final int LAYOUT_LISTITEMPOINTPROGRAM = 32;

  private static final int LAYOUT_LISTITEMSCHEDULE = 33;

  private static final int LAYOUT_LISTITEMSCHEDULEACCOUNT = 34;

  private static final int LAYOUT_LISTITEMSCHEDULECALENDARACCOUNT = 35;

  private static final int LAYOUT_LISTITEMSCHEDULEEVENT = 36;

  private static final int LAYOUT_LISTITEMSCHEDULEEVENTLOG = 37;

  private static final int LAYOUT_LISTITEMSELECTAMAZONACCOUNT = 38;

  // Maps layout resource ids to the local layout numbers used below
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Runs once when the class is initialised, before any method can read the table, and its 38
    // entries match the capacity given above. Keys are R.layout ids and values are the local
    // numbers. A layout left out here is treated as unknown by every method, even if it has a
    // constant and a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_item_banner, LAYOUT_CAROUSELITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campaign, LAYOUT_FRAGMENTCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campaign_details, LAYOUT_FRAGMENTCAMPAIGNDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campaign_list, LAYOUT_FRAGMENTCAMPAIGNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_log_detail, LAYOUT_FRAGMENTEVENTLOGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_g_point, LAYOUT_FRAGMENTEXCHANGEGPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_line_pay, LAYOUT_FRAGMENTEXCHANGELINEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gmo_questionnaire_explanation, LAYOUT_FRAGMENTGMOQUESTIONNAIREEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_verification, LAYOUT_FRAGMENTLOGINVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offerwall_portal, LAYOUT_FRAGMENTOFFERWALLPORTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_history_details, LAYOUT_FRAGMENTORDERHISTORYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_pass_book, LAYOUT_FRAGMENTPOINTPASSBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_detail, LAYOUT_FRAGMENTSCHEDULEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_point_program, LAYOUT_FRAGMENTSELECTPOINTPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_view, LAYOUT_FRAGMENTVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_schedule_calendar_account, LAYOUT_LISTHEADERSCHEDULECALENDARACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_banner, LAYOUT_LISTITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_campaign, LAYOUT_LISTITEMCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_contact_options, LAYOUT_LISTITEMCONTACTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_enquete, LAYOUT_LISTITEMENQUETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_event_campaign, LAYOUT_LISTITEMEVENTCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_link_cal_todo, LAYOUT_LISTITEMLINKCALTODO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_link_mail_address, LAYOUT_LISTITEMLINKMAILADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_news, LAYOUT_LISTITEMNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_offerwall_portal_menu, LAYOUT_LISTITEMOFFERWALLPORTALMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_orderhistory, LAYOUT_LISTITEMORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_orderhistory_details_items, LAYOUT_LISTITEMORDERHISTORYDETAILSITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_orderhistory_items, LAYOUT_LISTITEMORDERHISTORYITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_point_history, LAYOUT_LISTITEMPOINTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_point_program, LAYOUT_LISTITEMPOINTPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_schedule, LAYOUT_LISTITEMSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_schedule_account, LAYOUT_LISTITEMSCHEDULEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_schedule_calendar_account, LAYOUT_LISTITEMSCHEDULECALENDARACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_schedule_event, LAYOUT_LISTITEMSCHEDULEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_schedule_event_log, LAYOUT_LISTITEMSCHEDULEEVENTLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_select_amazon_account, LAYOUT_LISTITEMSELECTAMAZONACCOUNT);
  }

  /**
   * Builds a fresh one-element list on each call, holding a new mapper from the androidx
   * baseAdapters library. The framework consults that mapper alongside this one for layouts and
   * ids this class does not handle.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Translates the layout id, demands a tag on the view and returns the binding class chosen for
   * that layout, constructed over the view. It returns null only when the layout id is absent from
   * the table. A known layout with a null or mismatching tag throws instead of returning null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 when layoutId is not a key, for example an id from another
    // library, so any value of 0 means the layout is not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a view from an unknown layout may lack one
      // without error.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException, while a wrong tag raises
        // IllegalArgumentException below, so the two failures can be told apart by exception type.
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the fixed string "layout/<layout name>_0", so any other tag
      // value, including a non-String object, falls to an IllegalArgumentException naming the
      // layout and the tag received. Only the _0 suffix is accepted: list_item_news takes
      // "layout/list_item_news_0" but rejects "layout/list_item_news_1".
      switch(localizedLayoutId) {
        // Binding class names do not follow layout names. Here carousel_item_banner gets
        // BannerItemBinding2, while list_item_banner further down gets BannerItemBindingImpl, so
        // check the class in each case before changing one.
        case  LAYOUT_CAROUSELITEMBANNER: {
          if("layout/carousel_item_banner_0".equals(tag)) {
            return new BannerItemBinding2(view);
          }
          throw new IllegalArgumentException("The tag for carousel_item_banner is invalid. Received: " + tag);
        }
        // fragment_campaign builds CampaignListBinding, whereas fragment_campaign_list below
        // builds CampaignBannerListBinding, so the two are easy to swap by mistake.
        case  LAYOUT_FRAGMENTCAMPAIGN: {
          if("layout/fragment_campaign_0".equals(tag)) {
            return new CampaignListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGNDETAILS: {
          if("layout/fragment_campaign_details_0".equals(tag)) {
            return new CampaignDetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGNLIST: {
          if("layout/fragment_campaign_list_0".equals(tag)) {
            return new CampaignBannerListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTLOGDETAIL: {
          if("layout/fragment_event_log_detail_0".equals(tag)) {
            return new ScheduleDetailBinding2(view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_log_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXCHANGEGPOINT: {
          if("layout/fragment_exchange_g_point_0".equals(tag)) {
            return new ExchangeBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_exchange_g_point is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXCHANGELINEPAY: {
          if("layout/fragment_exchange_line_pay_0".equals(tag)) {
            return new SupportMovingBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_exchange_line_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGMOQUESTIONNAIREEXPLANATION: {
          if("layout/fragment_gmo_questionnaire_explanation_0".equals(tag)) {
            return new QuestionnaireBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_gmo_questionnaire_explanation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINVERIFICATION: {
          if("layout/fragment_login_verification_0".equals(tag)) {
            return new VerifyEmailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERWALLPORTAL: {
          if("layout/fragment_offerwall_portal_0".equals(tag)) {
            return new OfferwallPortalBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_offerwall_portal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERHISTORYDETAILS: {
          if("layout/fragment_order_history_details_0".equals(tag)) {
            return new OrderHistoryDetailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_history_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTPASSBOOK: {
          if("layout/fragment_point_pass_book_0".equals(tag)) {
            return new PointPassBookBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_pass_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if("layout/fragment_reset_password_0".equals(tag)) {
            return new SendEmailBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        // fragment_schedule_detail builds ScheduleItemBinding3, and fragment_event_log_detail
        // above builds ScheduleDetailBinding2. ScheduleItemBinding2, ScheduleItemBinding3 and
        // ScheduleItemBindingImpl each serve a different layout in this switch, so match them by
        // layout, not by class name.
        case  LAYOUT_FRAGMENTSCHEDULEDETAIL: {
          if("layout/fragment_schedule_detail_0".equals(tag)) {
            return new ScheduleItemBinding3(view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTPOINTPROGRAM: {
          if("layout/fragment_select_point_program_0".equals(tag)) {
            return new ProgramListBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_point_program is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOVIEW: {
          if("layout/fragment_video_view_0".equals(tag)) {
            return new RewardBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if("layout/fragment_web_view_0".equals(tag)) {
            return new WebViewBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        // The header layout for the calendar account list builds ProviderBinding, while the
        // matching item layout further down builds ScheduleCalendarItemBindingImpl. Header and
        // item therefore use unrelated binding classes.
        case  LAYOUT_LISTHEADERSCHEDULECALENDARACCOUNT: {
          if("layout/list_header_schedule_calendar_account_0".equals(tag)) {
            return new ProviderBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_header_schedule_calendar_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBANNER: {
          if("layout/list_item_banner_0".equals(tag)) {
            return new BannerItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCAMPAIGN: {
          if("layout/list_item_campaign_0".equals(tag)) {
            return new CampaignItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_campaign is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTACTOPTIONS: {
          if("layout/list_item_contact_options_0".equals(tag)) {
            return new ContactOptionsBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_contact_options is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMENQUETE: {
          if("layout/list_item_enquete_0".equals(tag)) {
            return new EnqueteItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_enquete is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEVENTCAMPAIGN: {
          if("layout/list_item_event_campaign_0".equals(tag)) {
            return new CampaignSummaryBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_event_campaign is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLINKCALTODO: {
          if("layout/list_item_link_cal_todo_0".equals(tag)) {
            return new LinkCalTodoItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_link_cal_todo is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLINKMAILADDRESS: {
          if("layout/list_item_link_mail_address_0".equals(tag)) {
            return new LinkMailAddressItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_link_mail_address is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMNEWS: {
          if("layout/list_item_news_0".equals(tag)) {
            return new NewsItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_news is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMOFFERWALLPORTALMENU: {
          if("layout/list_item_offerwall_portal_menu_0".equals(tag)) {
            return new OfferwallPortalMenuItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_offerwall_portal_menu is invalid. Received: " + tag);
        }
        // The three order-history list layouts map in turn to PaymentItemBinding, PointItemBinding
        // and ItemFeedbackBinding.
        case  LAYOUT_LISTITEMORDERHISTORY: {
          if("layout/list_item_orderhistory_0".equals(tag)) {
            return new PaymentItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_orderhistory is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMORDERHISTORYDETAILSITEMS: {
          if("layout/list_item_orderhistory_details_items_0".equals(tag)) {
            return new PointItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_orderhistory_details_items is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMORDERHISTORYITEMS: {
          if("layout/list_item_orderhistory_items_0".equals(tag)) {
            return new ItemFeedbackBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_orderhistory_items is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPOINTHISTORY: {
          if("layout/list_item_point_history_0".equals(tag)) {
            return new PointHistoryItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_point_history is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPOINTPROGRAM: {
          if("layout/list_item_point_program_0".equals(tag)) {
            return new PointProgramItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_point_program is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSCHEDULE: {
          if("layout/list_item_schedule_0".equals(tag)) {
            return new ScheduleItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_schedule is invalid. Received: " + tag);
        }
        // list_item_schedule_account builds EmailAccountItemBindingImpl, so the account row
        // binding is not named after its layout either.
        case  LAYOUT_LISTITEMSCHEDULEACCOUNT: {
          if("layout/list_item_schedule_account_0".equals(tag)) {
            return new EmailAccountItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_schedule_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSCHEDULECALENDARACCOUNT: {
          if("layout/list_item_schedule_calendar_account_0".equals(tag)) {
            return new ScheduleCalendarItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_schedule_calendar_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSCHEDULEEVENT: {
          if("layout/list_item_schedule_event_0".equals(tag)) {
            return new ScheduleItemBinding2(view);
          }
          throw new IllegalArgumentException("The tag for list_item_schedule_event is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSCHEDULEEVENTLOG: {
          if("layout/list_item_schedule_event_log_0".equals(tag)) {
            return new ScheduleEventLogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_schedule_event_log is invalid. Received: " + tag);
        }
        // This is the last case, local number 38. The switch has no default, but the table only
        // stores the numbers 1 to 38, so every positive value reaches one of these cases.
        case  LAYOUT_LISTITEMSELECTAMAZONACCOUNT: {
          if("layout/list_item_select_amazon_account_0".equals(tag)) {
            return new ProviderItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for list_item_select_amazon_account is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from the table, because every case above either
    // returns a binding or throws.
    return null;
  }

  /**
   * Returns null on every path that does not throw, so no layout here gets a binding through this
   * overload. An empty array or an unknown layout id returns null without reading any tag. The
   * length test comes first, so views[0] is never read from an empty array.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only checks that the first view of a known layout carries a tag
    if(views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      // Uses the same exception type and message as the single-view overload when a tag is
      // missing.
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Reads the layout name out of a root tag "layout/<name>_0" and gives its id when the layout is
   * in the lookup table, else 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Each of the three early exits gives 0: a null tag, a tag without the "layout/" prefix, or a
    // tag with no usable underscore. The prefix itself holds no underscore, so the third test
    // fails exactly when the tag has no underscore at all, as in "layout/main". Without that test,
    // substring(7, -1) would throw StringIndexOutOfBoundsException, which the catch below does not
    // cover.
    if(tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
      return 0;
    }
    try {
      // The name is cut between the 7-character prefix and the last underscore, so
      // "layout/list_item_news_0" yields "list_item_news". Underscores inside a name survive
      // because only the last one marks the cut. getField finds the public static field of that
      // name in R.layout, and getInt(null) reads it without an instance.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
      // Reflection can reach any layout in R.layout, so the id is returned only when the table
      // holds it. Otherwise the result is 0, the same as for a malformed tag.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * The bindings here declare no BR variables.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for every localId, whatever its value, so callers never get a name for a BR id
    // from this mapper.
    return null;
  }
}
