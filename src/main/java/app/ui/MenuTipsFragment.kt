/*
 * Shows a bottom sheet of tips for one campaign menu entry, filled from the CampaignTopMenu passed
 * as the "menuData" argument. onCreateView inflates the layout and binds its four child views,
 * failing fast when one is missing. onViewCreated then reads the argument and fills the title,
 * description, button text and character image. The binding lives only between onCreateView and
 * onDestroyView, and the listener is taken from the parent fragment on attach when that parent
 * implements UnusedMarkerInterfaceTwo.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import co.nordevik.mikoshi.databinding.FragmentMenuTipsBinding
import app.campaign.ViewClickListener
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CampaignTopMenu

class MenuTipsFragment : BottomSheetDialogFragment() {
    private var binding: FragmentMenuTipsBinding? = null
    var listener: UnusedMarkerInterfaceTwo? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener stays null when there is no parent fragment or when the parent doesn't
        // implement the interface.
        if (this.getParentFragment() is UnusedMarkerInterfaceTwo) {
            listener = this.getParentFragment() as UnusedMarkerInterfaceTwo
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflaterResult = inflater.inflate(R.layout.fragment_menu_tips, container, false)
        // Each required child is looked up by ID, and a missing one throws NullPointerException
        // with its resource name, so a layout that drops a view fails at inflation rather than
        // later.
        val menuTipsButton = ViewBindings.findChildViewById<View>(inflaterResult, R.id.menu_tips_button) as Button?
        if ((menuTipsButton == null)) {
            run {
                val res = inflaterResult.getResources()
                throw NullPointerException(("Missing required view with ID: ") + (res.getResourceName(R.id.menu_tips_button)))
            }
        }
        val menuTipsCharacterImage = ViewBindings.findChildViewById<View>(inflaterResult, R.id.menu_tips_character_image) as ImageView?
        if ((menuTipsCharacterImage == null)) {
            run {
                val res = inflaterResult.getResources()
                throw NullPointerException(("Missing required view with ID: ") + (res.getResourceName(R.id.menu_tips_character_image)))
            }
        }
        // The layout's root must be a ConstraintLayout, and any other root fails this cast.
        val root = inflaterResult as ConstraintLayout
        val menuTipsDescription = ViewBindings.findChildViewById<View>(inflaterResult, R.id.menu_tips_description) as TextView?
        if ((menuTipsDescription == null)) {
            run {
                val res = inflaterResult.getResources()
                throw NullPointerException(("Missing required view with ID: ") + (res.getResourceName(R.id.menu_tips_description)))
            }
        }
        val menuTipsTitle = ViewBindings.findChildViewById<View>(inflaterResult, R.id.menu_tips_title) as TextView?
        if ((menuTipsTitle == null)) {
            run {
                val res = inflaterResult.getResources()
                throw NullPointerException(("Missing required view with ID: ") + (res.getResourceName(R.id.menu_tips_title)))
            }
        }
        val binding = FragmentMenuTipsBinding(
            root,
            menuTipsButton,
            menuTipsCharacterImage,
            menuTipsDescription,
            menuTipsTitle
        )
        this.binding = binding
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding the
        // destroyed view tree.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 33 the typed getSerializable is used, while older versions read the value
        // untyped and cast it. A missing argument bundle or key gives a null menuData.
        val menuData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getArguments()?.let { arguments ->
                arguments.getSerializable("menuData", CampaignTopMenu::class.java)
            }
        } else {
            val argumentsSerializable = this.getArguments()?.getSerializable("menuData")
            argumentsSerializable as CampaignTopMenu?
        }
        val menuTipsTitle: TextView = view.findViewById(R.id.menu_tips_title)
        val menuTipsDescription: TextView = view.findViewById(R.id.menu_tips_description)
        val menuTipsButton: Button = view.findViewById(R.id.menu_tips_button)
        val menuTipsCharacterImage: ImageView = view.findViewById(R.id.menu_tips_character_image)
        menuTipsTitle.setText(menuData?.tips_title)
        // Turns each literal backslash-n pair in the stored text into a real line break, so
        // "Tap\nhere" written with a backslash shows on two lines.
        menuTipsDescription.setText(menuData?.tips_description?.replace(oldValue = "\\n", newValue = "\n"))
        menuTipsButton.setText(menuData?.tips_button_title)
        menuTipsButton.apply {
            // The click goes to ViewClickListener with code 13 and this menuData.
            setOnClickListener(ViewClickListener(13, this@MenuTipsFragment, menuData))
        }
        val resContext = menuTipsCharacterImage.getContext()
        val res = resContext.getResources()
        // The drawable name is image_name plus "_tips", so an image_name of "cat" looks up the
        // drawable cat_tips in this app's package.
        val resourceId = res.getIdentifier("${menuData?.image_name ?: null}_tips", "drawable", resContext.getPackageName())
        // getIdentifier returns 0 when no matching drawable exists
        if (resourceId != 0) (menuTipsCharacterImage.setImageResource(resourceId))
    }
}
