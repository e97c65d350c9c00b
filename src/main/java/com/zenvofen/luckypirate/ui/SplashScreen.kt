package com.zenvofen.luckypirate.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenvofen.luckypirate.R
import com.zenvofen.luckypirate.mainlogic.fetchingData
import com.zenvofen.luckypirate.mainlogic.gettingStatusInfo
import com.zenvofen.luckypirate.mainlogic.hasStatusInfo
import com.onesignal.OneSignal

class SplashScreen : AppCompatActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        setContentView(R.layout.splash_screen)

        if (!hasStatusInfo(this))
            fetchingData(this, ::workWithStatusInfo)
        else workWithStatusInfo()
    }

    private fun workWithStatusInfo()
    {
        if (gettingStatusInfo(this).allowed)
            openNewActivity(WVActivity::class.java)
        else
        {
            OneSignal.setSubscription(false) // отписываем от пушей пользователей, которые не доходят до полного вывода
            openNewActivity(MainActivity::class.java)
        }
    }

    private fun openNewActivity(activity: Class<*>)
    {
        startActivity(Intent(this, activity))
        finish()
    }
}
