// Stand-in for JudoKit's (com.judopay:judokit-android, not served) Resources.getLocale().
package com.judopay.judokit.android.ui.common

import android.content.res.Resources
import java.util.Locale

fun Resources.getLocale(): Locale = configuration.locales[0]
