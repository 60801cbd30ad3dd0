/*
 * Shows a splash screen with an animated logo, then after three seconds opens the inspector login
 * and closes itself. The delayed start is posted once in onCreate, while the logo animation is
 * replayed on each resume.
 */
package com.landaria.nimiinspection.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import com.landaria.nimiinspection.R;
import com.landaria.nimiinspection.inpectors.activity.InspectorLogin;

 public class Splashscreen extends Activity {

         /**
          * Delay in milliseconds before the login screen is opened.
          */
         private static int SPLASH_TIME_OUT =3000;
        Animation anim_logo;

    ImageView logo_holder;
    VideoView splashvideo;



     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.spalshscreen);

         //Logo Animation
         logo_holder=findViewById(R.id.imgLogo);
         // Hidden at creation and again on each pause; the animation loaded below is run from
         // onResume.
         logo_holder.setVisibility(View.INVISIBLE);
         anim_logo= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_info_popup);

         //Splash Screen TimeOut

       // The login screen is skipped once the splash is finishing, as when Back left it.
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               if (!isFinishing())
                   startNextActivity();
           }
       },SPLASH_TIME_OUT);

     }

     @Override
     protected void onStart() {
         super.onStart();


     }

     @Override
     protected void onPause() {
         super.onPause();
         logo_holder.setVisibility(View.INVISIBLE);
     }

     @Override
     protected void onResume() {
         super.onResume();
         logo_holder.startAnimation(anim_logo);
         // The animation is started again 200 ms after resume, restarting it from the beginning,
         // unless the activity is finishing by then.
         new Handler().postDelayed(new Runnable() {

             public void run() {
                 if (!isFinishing())
                     logo_holder.startAnimation(anim_logo);

             }
         }, 200);
     }


     private void startNextActivity(){

         startActivity(new Intent(Splashscreen.this, InspectorLogin.class));
         // Finishing removes the splash from the back stack, so Back from the login screen does
         // not return here.
         finish();


     }

}
