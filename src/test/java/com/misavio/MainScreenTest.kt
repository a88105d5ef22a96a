package com.misavio

import com.misavio.activity.MainActivity
import com.misavio.databinding.MainDrawerBaseBinding
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : BackendTest() {

    @Test
    fun mainScreenShowsToolbarAndSixDrawerEntries() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<MainDrawerBaseBinding>(activity.findViewById(R.id.drawerLayout))!!
        assertNotNull(activity.supportActionBar)
        assertEquals(binding.toolbar, activity.findViewById(R.id.toolbar))
        assertEquals(6, binding.navList.adapter.count)
    }

    @Test
    fun signedInHeaderShowsTheStoredUser() {
        val user = signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<MainDrawerBaseBinding>(activity.findViewById(R.id.drawerLayout))!!
        assertEquals(user.fullName, binding.subtitleText.text.toString())
    }
}
