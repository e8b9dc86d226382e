/*
 * Turns one two-argument callback into bottom navigation listeners, so a single handler serves
 * both selection and reselection.
 */
@file:JvmName("HomeFragmentKt")

package fr.m6.m6replay.feature.home.presentation.view

import android.view.MenuItem

import com.google.android.material.bottomnavigation.BottomNavigationView

// The Boolean argument tells whether the item was reselected.
fun ((MenuItem, Boolean) -> Unit).toOnNavigationItemReselectedListener() =
    BottomNavigationView.OnNavigationItemReselectedListener {
        this(it, true)
    }

/**
 * The Boolean returned by the callback goes back to the view, which shows the item as selected
 * only when it is true.
 */
fun ((MenuItem, Boolean) -> Boolean).toOnNavigationItemSelectedListener() =
    BottomNavigationView.OnNavigationItemSelectedListener {
        this(it, false)
    }
