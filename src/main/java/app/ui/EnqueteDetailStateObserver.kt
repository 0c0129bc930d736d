/*
 * Fills the enquete detail screen from an EnqueteDetailResponse and seeds the shared answer model
 * with one blank answer per question. Loading shows the progress indicator. Success writes each
 * text field, wires the registration button, reveals the fields, hides the indicator and then
 * builds the answer list. Error sends 401 to MainActivity and other codes to an alert, and any
 * other status, including null, only hides the indicator. Every view access goes through
 * binding!!, so a status that arrives after the fragment's binding is cleared throws
 * NullPointerException.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.click.DispatchingClickListener
import app.support.SupportUtils
import app.viewmodel.EnqueteAnswerView
import app.viewmodel.EnqueteAnswerViewModel
import app.viewmodel.EnqueteAnswersView
import app.viewmodel.EnqueteQuestionAndAnswer
import co.nordevik.mikoshi.model.data.EnqueteDetailResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.EnqueteDetailFragment

class EnqueteDetailStateObserver(val fragment: EnqueteDetailFragment) : (Status<*>?) -> Unit {
    
    override fun invoke(status: Status<*>?) {
        if (status is Status.Loading) {
            fragment.binding!!.progress.visibility = View.VISIBLE
        } else if (status is Status.Success<*>) {
            val enqueteDetailResponse = status.data as EnqueteDetailResponse
            val enquete = enqueteDetailResponse.enquete
            fragment.binding!!.title.text = enquete.title
            fragment.binding!!.subTitle.text =
                enquete.subtitle
            fragment.binding!!.point.text =
                enquete.point.toString()
            // Shows remaining capacity as capacity minus respondents, with missing respondents
            // counted as 0: capacity 100 and 37 respondents shows "63". A null capacity makes the
            // safe call yield null, which toString renders as "null".
            fragment.binding!!.capacity.text = enquete.capacity?.minus(
                enquete.num_respondents ?: 0L
            )
                .toString()
            fragment.binding!!.description.text =
                enquete.description
            // Term and unit both come from SupportUtils.remainingFromEpoch on the end time's
            // seconds, computed separately for each field.
            fragment.binding!!.terms.text =
                SupportUtils.remainingFromEpoch(enquete.end.seconds).term
            fragment.binding!!.termsUnit.text =
                SupportUtils.remainingFromEpoch(enquete.end.seconds).unit
            // Registration clicks are dispatched back to the fragment through
            // DispatchingClickListener with code 10.
            fragment.binding!!.registration.setOnClickListener(
                DispatchingClickListener(
                    fragment,
                    10
                )
            )
            // Fields are made visible only after their text is set, and the progress indicator is
            // hidden last.
            fragment.binding!!.title.visibility = View.VISIBLE
            fragment.binding!!.subTitle.visibility = View.VISIBLE
            fragment.binding!!.point.visibility = View.VISIBLE
            fragment.binding!!.capacity.visibility = View.VISIBLE
            fragment.binding!!.description.visibility = View.VISIBLE
            fragment.binding!!.terms.visibility = View.VISIBLE
            fragment.binding!!.termsUnit.visibility = View.VISIBLE
            fragment.binding!!.progress.visibility = View.GONE

            val vm: EnqueteAnswerViewModel = fragment.argumentsLazy.value
            val args: EnqueteDetailFragmentArgs = fragment.navArgs
            val id = args.enqueteId
            // A null point is stored as 0 in the answer model.
            val point = enquete.point ?: 0L
            // One empty answer slot per question, in question order
            val questions = enqueteDetailResponse.questions
                .sortedBy { it.order }
                .map {
                    // Because of the sort, questions listed with orders 3, 1, 2 yield slots in
                    // order 1, 2, 3; each slot copies type, id and order and starts with three
                    // null values and a true flag.
                    val answers = EnqueteAnswerView(
                        it.type,
                        it.id,
                        it.order,
                        null,
                        null,
                        null,
                        true,
                    )
                    EnqueteQuestionAndAnswer(it, answers)
                }
                .toMutableList()
            // Assigning a new EnqueteAnswersView replaces the whole value, so answers already held
            // in the view model are dropped each time a Success arrives.
            vm.answers.value = EnqueteAnswersView(
                questions, id, point
            )
        } else if (status is Status.Error) {
            // A 401 is delegated to MainActivity when the host is one; other errors show the
            // server message or, when it is null, the resource string.
            if (status.errorCode == 401) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
            } else {
                val message = status.message ?: fragment.requireContext()
                    .getString(status.resourceId)

                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(message)
                    setPositiveButton("OK") { _, _ -> }
                    setCancelable(false)
                    show()
                }
            }
        } else {
            // Reached for null and for any status not matched above, such as Refreshing, which
            // here hides the indicator rather than showing it.
            fragment.binding!!.progress.visibility = View.GONE
        }
    }
}
