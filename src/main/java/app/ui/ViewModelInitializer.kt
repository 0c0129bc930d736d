/*
 * Creates a view model for a fragment when called. The integer selector decides both the fragment
 * class the fragment is cast to and the view model class fetched from a ViewModelProvider. Most
 * branches use the default provider scoped to the fragment. Six pass a factory built from the
 * application plus a value read from the fragment, and one scopes to the hosting activity. A
 * selector that does not match the fragment's real class fails with ClassCastException before any
 * view model is returned.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.viewmodel.AccountLinkViewModel
import app.viewmodel.AccountSettingsViewModel
import app.viewmodel.AccountSettingsViewModel2
import app.viewmodel.AccountViewModel3
import app.viewmodel.AccountViewModel4
import app.viewmodel.AccountViewModel6
import app.viewmodel.AppViewModelFactory
import app.viewmodel.AuthTypeViewModel
import app.viewmodel.AuthViewModel
import app.viewmodel.CalendarAccountsViewModel
import app.viewmodel.CalendarViewModel
import app.viewmodel.CampaignViewModel
import app.viewmodel.ContactPasscodeViewModel
import app.viewmodel.EnqueteAnswerViewModel
import app.viewmodel.GmoQuestionnaireViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.HomeViewModel3
import app.viewmodel.LinkedAccountViewModel
import app.viewmodel.MailAccountViewModel
import app.viewmodel.MailViewModel
import app.viewmodel.MainViewModel2
import app.viewmodel.ProviderLoginViewModel
import app.viewmodel.ProviderViewModel
import app.viewmodel.ProviderViewModelFactory
import app.viewmodel.PurchaseLogViewModel
import app.viewmodel.PurchaseViewModel
import app.viewmodel.ServiceViewModel
import app.viewmodel.SessionViewModel
import app.viewmodel.SessionViewModel2
import app.viewmodel.SettingsViewModel
import app.viewmodel.StartupViewModel
import app.viewmodel.StatusViewModel
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactory2

import co.nordevik.mikoshi.view.fragment.AmazonSelectAccountFragment
import co.nordevik.mikoshi.view.fragment.AuthProviderFragment
import co.nordevik.mikoshi.view.fragment.CampaignDetailsFragment
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import co.nordevik.mikoshi.view.fragment.CampaignListFragment
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressPasscodeFragment
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressSelectFragment
import co.nordevik.mikoshi.view.fragment.ChangePasswordFragment
import co.nordevik.mikoshi.view.fragment.EMailCommunicationFragment
import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment
import co.nordevik.mikoshi.view.fragment.EnqueteListFragment
import co.nordevik.mikoshi.view.fragment.EventLogDetailFragment
import co.nordevik.mikoshi.view.fragment.ExchangeDotmoneyFragment
import co.nordevik.mikoshi.view.fragment.ExchangeGPointFragment
import co.nordevik.mikoshi.view.fragment.ExchangeLinePayFragment
import co.nordevik.mikoshi.view.fragment.ExchangePointsFragment
import co.nordevik.mikoshi.view.fragment.GmailAppPasswordWebViewFragment
import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment
import co.nordevik.mikoshi.view.fragment.LoginFragment
import co.nordevik.mikoshi.view.fragment.LoginVerificationFragment
import co.nordevik.mikoshi.view.fragment.NewsFragment
import co.nordevik.mikoshi.view.fragment.OrderHistoryDetailsFragment
import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment
import co.nordevik.mikoshi.view.fragment.OrderReportFragment
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import co.nordevik.mikoshi.view.fragment.ProfileEditingFragment
import co.nordevik.mikoshi.view.fragment.ProfileFragment

/** Creates the view model for the fragment type chosen by [selector]. */
class ViewModelInitializer(val fragment: Fragment, val selector: Int) :
    Function0<ViewModel> {
    /**
     * Each call evaluates its branch again, but ViewModelProvider returns the instance already
     * held in the chosen store, so repeat calls for the same fragment yield the same view model.
     */
    override fun invoke(): ViewModel {
        // Each value from 0 through 28 is paired with exactly one fragment class. Callers must
        // pass the value that matches their fragment, because nothing here checks the fragment's
        // type before casting.
        return when (selector) {
            0 -> ViewModelProvider(fragment as AmazonSelectAccountFragment).get(HomeViewModel::class.java)

            1 -> {
                // The factory receives the application and the provider read from the fragment's
                // viewModel holder. The trailing 0 is passed straight through, while branch 8
                // passes 1 to the same factory class.
                val factory = ProviderViewModelFactory(
                    fragment.requireActivity().application,
                    (fragment as AuthProviderFragment).viewModel.value.provider,
                    0
                )
                // The factory is only consulted when the fragment's store has no ProviderViewModel
                // yet. Otherwise the stored instance comes back and the factory's arguments are
                // ignored.
                ViewModelProvider(fragment, factory).get(ProviderViewModel::class.java)
            }

            2 -> {
                // This bare cast only checks the type. The factory below needs nothing from
                // CampaignDetailsFragment beyond the application.
                fragment as CampaignDetailsFragment
                val factory =
                    AppViewModelFactory(fragment.requireActivity().application)
                ViewModelProvider(fragment, factory).get(MailViewModel::class.java)
            }

            3 -> ViewModelProvider(fragment as CampaignFragment).get(LinkedAccountViewModel::class.java)
            4 -> {
                // Reading campaignId forces the fragment's viewModel holder to resolve, so that
                // holder must be available when this branch runs.
                val factory = ViewModelFactory(
                    fragment.requireActivity().application,
                    (fragment as CampaignListFragment).viewModel.value.campaignId
                )
                ViewModelProvider(fragment, factory).get(AuthTypeViewModel::class.java)
            }

            5 -> ViewModelProvider(fragment as ChangeContactMailAddressPasscodeFragment).get(
                ContactPasscodeViewModel::class.java
            )

            6 -> ViewModelProvider(fragment as ChangeContactMailAddressSelectFragment).get(HomeViewModel3::class.java)
            7 -> ViewModelProvider(fragment as ChangePasswordFragment).get(SessionViewModel::class.java)
            8 -> {
                // The provider comes from the fragment's navigation arguments rather than from a
                // view model, so those arguments must be present on the fragment.
                val factory = ProviderViewModelFactory(
                    fragment.requireActivity().application,
                    (fragment as EMailCommunicationFragment).navArgsDelegate.value.provider,
                    1
                )
                ViewModelProvider(fragment, factory).get(ProviderLoginViewModel::class.java)
            }

            // This view model is scoped to the activity instead of the fragment. It is shared with
            // anything else that requests EnqueteAnswerViewModel from the same activity's store
            // and outlives this fragment.
            9 -> ViewModelProvider((fragment as EnqueteAnswerFragment).requireActivity()).get(
                EnqueteAnswerViewModel::class.java
            )

            10 -> ViewModelProvider(fragment as EnqueteListFragment).get(AuthViewModel::class.java)
            11 -> ViewModelProvider(fragment as EventLogDetailFragment).get(
                AccountSettingsViewModel::class.java
            )

            12 -> ViewModelProvider(fragment as ExchangeDotmoneyFragment).get(
                AccountSettingsViewModel2::class.java
            )

            13 -> ViewModelProvider(fragment as ExchangeGPointFragment).get(
                MailAccountViewModel::class.java
            )

            14 -> ViewModelProvider(fragment as ExchangeLinePayFragment).get(CampaignViewModel::class.java)
            15 -> ViewModelProvider(fragment as ExchangePointsFragment).get(StartupViewModel::class.java)
            16 -> {
                // feedback_id!! throws NullPointerException when the purchase log item has no
                // feedback id, before any provider is created.
                val factory = ViewModelFactory2(
                    fragment.requireActivity().application,
                    (fragment as FeedbackFragment).purchaseLogItem.feedback_id!!
                )
                ViewModelProvider(fragment, factory).get(AccountViewModel6::class.java)
            }

            17 -> ViewModelProvider(fragment as GmailAppPasswordWebViewFragment).get(ServiceViewModel::class.java)
            18 -> ViewModelProvider(fragment as GmoQuestionnaireExplanationFragment).get(
                GmoQuestionnaireViewModel::class.java
            )

            19 -> ViewModelProvider(fragment as LinkCalTodoFragment).get(CalendarViewModel::class.java)
            20 -> ViewModelProvider(fragment as LinkMailAddressFragment).get(AccountLinkViewModel::class.java)
            21 -> ViewModelProvider(fragment as LoginFragment).get(MainViewModel2::class.java)
            22 -> ViewModelProvider(fragment as LoginVerificationFragment).get(AccountViewModel4::class.java)
            23 -> ViewModelProvider(fragment as NewsFragment).get(CalendarAccountsViewModel::class.java)
            24 -> {
                // Unlike branches 1 and 4, purchaseLog is read directly from viewModel without
                // going through value.
                val factory = ViewModelFactory(
                    fragment.requireActivity().application,
                    (fragment as OrderHistoryDetailsFragment).viewModel.purchaseLog
                )
                ViewModelProvider(fragment, factory).get(PurchaseLogViewModel::class.java)
            }

            // Like the other default-provider branches, this instance lives in the fragment's own
            // store and is cleared with it.
            25 -> ViewModelProvider(fragment as OrderHistoryListFragment).get(PurchaseViewModel::class.java)
            26 -> ViewModelProvider(fragment as OrderReportFragment).get(SettingsViewModel::class.java)
            27 -> ViewModelProvider(fragment as PointPassBookFragment).get(AccountViewModel3::class.java)
            // Selector 28 is the last explicit case. Every other value, including negatives and
            // anything above 28, falls to the else branch, which expects a ProfileFragment.
            28 -> ViewModelProvider(fragment as ProfileEditingFragment).get(SessionViewModel2::class.java)
            else -> ViewModelProvider(fragment as ProfileFragment).get(StatusViewModel::class.java)
        }
    }
}
