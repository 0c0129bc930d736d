package co.nordevik.mikoshi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R

/** View binding for fragment_menu_tips (MenuTipsFragment). */
class FragmentMenuTipsBinding(
    private val rootView: ConstraintLayout,
    val menuTipsButton: Button,
    val menuTipsCharacterImage: ImageView,
    val menuTipsDescription: TextView,
    val menuTipsTitle: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMenuTipsBinding {
            val root = inflater.inflate(R.layout.fragment_menu_tips, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentMenuTipsBinding = FragmentMenuTipsBinding(
            root as ConstraintLayout,
            ViewBindings.findChildViewById(root, R.id.menu_tips_button)!!,
            ViewBindings.findChildViewById(root, R.id.menu_tips_character_image)!!,
            ViewBindings.findChildViewById(root, R.id.menu_tips_description)!!,
            ViewBindings.findChildViewById(root, R.id.menu_tips_title)!!
        )
    }
}
