package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

// define extension property
val Fragment.argumentsOrThrow: Bundle
    get() = arguments ?: error("Fragment $this has null arguments")
