/*
 * Holds the values for one of three uses, recorded in builderType. The two multi-view constructors
 * store the views of a layout in generic Object fields. The no-argument and MediaEntry
 * constructors instead fill the same fields with a ClipSettingsBuilder, a DrmSettingsBuilder, a
 * LiveSettingsBuilder, request info, metadata and local-source values. In that media form, build()
 * casts the fields back, turns the builders into settings objects and assembles a new MediaEntry.
 * Callers can change the public fields between construction and build().
 */
package app.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import builders.DrmSettingsBuilder;
import helpers.DialogButtonHelper;
import media.ClipSettings;
import media.ClipSettingsBuilder;
import media.DrmSettings;
import media.EntryMetadata;
import media.LiveSettings;
import media.LiveSettingsBuilder;
import media.LocalSource;
import media.MediaEntry;
import media.RequestInfo;

// builderType 0 and 1 hold the views of two layouts; 2 builds a MediaEntry
public final class ResultBuilder {
    /**
     * The same Object field holds a different type in each form. For example, imageUri is an
     * ImageView in form 0, a Button in form 1 and a Uri in form 2, so readers must check
     * builderType before casting.
     */
    public int builderType;
    public Object name;
    public Object imageUri;
    public Object imageName;
    public Object info;
    public Object imageBuilder;
    public Object extras;
    public Object items;
    public Object tagList;
    public Object expiry;
    public Object sizeBuilder;
    public Object theme;
    public Object options;
    public TextView titleLabel;

    /**
     * The int argument is never read; this only delegates to the MediaEntry copy constructor.
     */
    public ResultBuilder(MediaEntry entry, int ignored) {
        this(entry);
    }

    /**
     * Form 0 keeps thirteen views of one layout. Only titleLabel is typed, and the rest are stored
     * as Object and must be cast back when read.
     */
    public ResultBuilder(ConstraintLayout view, ImageView imageView, ImageView imageView2, View view2, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, TextView textView2, TextView textView3, LinearLayout linearLayout3, TextView textView4, TextView textView5, TextView textView6) {
        this.builderType = 0;
        this.name = view;
        this.imageUri = imageView;
        this.imageName = imageView2;
        this.info = view2;
        this.imageBuilder = linearLayout;
        this.extras = textView;
        this.items = linearLayout2;
        this.titleLabel = textView2;
        this.expiry = textView3;
        this.tagList = linearLayout3;
        this.options = textView4;
        this.sizeBuilder = textView5;
        this.theme = textView6;
    }

    /**
     * Form 1 reuses the fields for a different layout. Here info is a TextInputEditText and theme
     * a FrameLayout, unlike in form 0.
     */
    public ResultBuilder(ConstraintLayout view, Button button, ConstraintLayout constraintLayout, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputLayout textInputLayout, TextView textView, TextInputLayout textInputLayout2, TextView textView2, TextView textView3, TextInputEditText textInputEditText3, TextInputLayout textInputLayout3, FrameLayout frameLayout) {
        this.builderType = 1;
        this.name = view;
        this.imageUri = button;
        this.imageName = constraintLayout;
        this.info = textInputEditText;
        this.imageBuilder = textInputEditText2;
        this.items = textInputLayout;
        this.extras = textView;
        this.tagList = textInputLayout2;
        this.titleLabel = textView2;
        this.expiry = textView3;
        this.options = textInputEditText3;
        this.sizeBuilder = textInputLayout3;
        this.theme = frameLayout;
    }

    /**
     * Defaults for a fresh media builder: empty clip, DRM and live builders, an empty key list and
     * RequestInfo.EMPTY. name, imageUri and options stay null, and build() turns these into an
     * empty id, no local source and EntryMetadata.EMPTY.
     */
    public ResultBuilder() {
        this.builderType = 2;
        this.info = new ClipSettingsBuilder();
        this.imageBuilder = new DrmSettingsBuilder();
        this.items = Collections.emptyList();
        this.extras = com.google.common.collect.u1_2.f;
        this.sizeBuilder = new LiveSettingsBuilder();
        this.theme = RequestInfo.EMPTY;
    }

    public ResultBuilder(MediaEntry entry) {
        // this() runs first so every field not copied from entry keeps its default. This includes
        // all local-source fields when entry has no localSource.
        this();
        this.builderType = 2;
        ClipSettings clipSettings = entry.clipSettings;
        // Clip and live settings are copied into new builders, so edits here change the built
        // entry's settings, not the ones held by entry.
        this.info = new ClipSettingsBuilder(clipSettings);
        this.name = entry.id;
        this.options = entry.metadata;
        LiveSettings liveSettings = entry.liveSettings;
        this.sizeBuilder = new LiveSettingsBuilder(liveSettings);
        this.theme = entry.requestInfo;
        LocalSource localSource = entry.localSource;
        if (localSource != null) {
            this.tagList = localSource.cacheKey;
            this.imageName = localSource.mimeType;
            this.imageUri = localSource.uri;
            this.items = localSource.keyList;
            this.extras = localSource.subtitles;
            this.expiry = localSource.tag;
            DrmSettings drmSettings = localSource.drmSettings;
            // A source without DRM settings gets an empty DrmSettingsBuilder, so build() can still
            // cast imageBuilder and read its scheme.
            this.imageBuilder = drmSettings != null ? new DrmSettingsBuilder(drmSettings) : new DrmSettingsBuilder();
            this.titleLabel = null;
        }
    }

    /**
     * Expects the media form, builderType 2. It casts imageBuilder, info and sizeBuilder to
     * builder types, and would throw ClassCastException for the view-holding forms.
     */
    public final MediaEntry build() {
        LocalSource localSource;
        DrmSettingsBuilder drmSettingsBuilder = (DrmSettingsBuilder) this.imageBuilder;
        com.bumptech.glide.d_2.B((Uri) drmSettingsBuilder.licenseUri == null || ((UUID) drmSettingsBuilder.scheme) != null);
        Uri uri = (Uri) this.imageUri;
        // A LocalSource is made only when a URI is set. With a null imageUri, the mime type, keys,
        // DRM and other local fields are ignored and the entry has no local source.
        if (uri != null) {
            String str = (String) this.imageName;
            DrmSettings drmSettings = null;
            // DRM settings are built only when the builder has a scheme UUID; without one, the
            // local source carries null DRM settings.
            if (((UUID) drmSettingsBuilder.scheme) != null) {
                drmSettings = new DrmSettings(drmSettingsBuilder);
            }
            DialogButtonHelper.checkValue(this.titleLabel);
            localSource = new LocalSource(uri, str, drmSettings, (List) this.items, (String) this.tagList, (com.google.common.collect.p0_2) this.extras, this.expiry);
        } else {
            localSource = null;
        }
        Object entryDefault = MediaEntry.DEFAULT;
        String str2 = (String) this.name;
        // A missing id becomes the empty string, so the built entry's id is never null.
        if (str2 == null) {
            str2 = "";
        }
        ClipSettingsBuilder clipSettingsBuilder = (ClipSettingsBuilder) this.info;
        ClipSettings clipSettings = new ClipSettings(clipSettingsBuilder);
        LiveSettingsBuilder liveSettingsBuilder = (LiveSettingsBuilder) this.sizeBuilder;
        Object liveDefault = LiveSettings.DEFAULT;
        // Live settings are rebuilt from the five offset and speed values held by the live
        // builder.
        LiveSettings liveSettings = new LiveSettings(liveSettingsBuilder.targetOffsetMs, liveSettingsBuilder.minOffsetMs, liveSettingsBuilder.maxOffsetMs, liveSettingsBuilder.minPlaybackSpeed, liveSettingsBuilder.maxPlaybackSpeed);
        EntryMetadata entryMetadata = (EntryMetadata) this.options;
        // Null metadata is replaced by EntryMetadata.EMPTY, so MediaEntry always receives a
        // metadata object.
        if (entryMetadata == null) {
            entryMetadata = EntryMetadata.EMPTY;
        }
        // theme is passed as held, which is RequestInfo.EMPTY unless an entry or a caller replaced
        // it.
        return new MediaEntry(str2, clipSettings, localSource, liveSettings, entryMetadata, (RequestInfo) this.theme);
    }
}
