/*
 * Shows a battery screen that tracks the charge level on a circular seek bar and a text view,
 * estimates the remaining charge time, and offers buttons for Wi-Fi, Bluetooth, ringer mode,
 * brightness, rotation, screen timeout, location and airplane mode, plus a fast-charging mode that
 * turns several of these down at once. onCreate reads the battery and device state once to set
 * each icon. While the activity is resumed, a battery broadcast receiver feeds BatteryInfo and
 * refreshes the level views. MonitorService is started on create and resume and stopped on pause
 * and destroy. onWidgetClick dispatches taps by view id, and the brightnes flag and the window
 * attributes in layout are shared between the brightness button and the fast-charging dialog.
 */
package com.jalnerel.phoneoptimizer.fastcharging;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.Constant;
import com.jalnerel.phoneoptimizer.R;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChargingActivity extends ActionBarActivity {
	
	/**
	 * Holds the latest battery values; it is built from the default shared preferences in onCreate
	 * and refreshed by each battery broadcast through save.
	 */
	BatteryInfo batteryInfo;

	WifiManager wifi;
	BluetoothAdapter mBluetoothAdapter;
	AudioManager myAudioManager ;
	/**
	 * The window's attribute object, fetched once in onCreate. Changes to its screenBrightness
	 * take effect only when passed back through getWindow().setAttributes, which both onCreate and
	 * the fast-charging dialog do.
	 */
	WindowManager.LayoutParams layout;
	
	/**
	 * Panel shown before fast charging is activated; the dialog's Active button hides it and shows
	 * connected in its place.
	 */
	LinearLayout fastcharging;
	LinearLayout connected;
	    
	ImageView btnWifi;
	ImageView btnBluetooth;
	ImageView btnRotation;
	ImageView btnSound;
	ImageView btnBrightness;
	ImageView btnTimeout;
	ImageView btnFastCharging;
	 
	CircularSeekBar seekBar;
	
    private TextView mLevelView;

    private LinearLayout mGraphLayout;
    private GraphicalView mGraphicalView;
    private XYSeries mXYSeries;
    
    private	TextView tvchargingtime;
 
    /**
     * Battery percent: first taken from the sticky battery intent for the time estimate, then
     * overwritten from batteryInfo before it is given to the seek bar.
     */
    int level;
    
    /**
     * True while the window is at system or full brightness, false after it was set to low; the
     * brightness button reads it to choose the next step and then flips it.
     */
    Boolean brightnes = false;
    
    // Keeps batteryInfo, the level text and the seek bar current while the screen is shown.
    private BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // save must run before updateView and getLevel so that both read this broadcast's
            // values.
            batteryInfo.save(intent);
            updateView(batteryInfo);
            // Keeps the ring in step with the level text, using the value just saved.
            seekBar.setProgress(batteryInfo.getLevel());
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        // Created before any view work because updateView, called later in onCreate, reads it.
        batteryInfo = new BatteryInfo(preferences);
       
        setContentView(R.layout.activity_charging);
        
        seekBar = (CircularSeekBar) findViewById(R.id.seek_bar);

        // A 0 to 100 range lets a battery percent be passed straight to setProgress: a level of 37
        // fills 37 of 100 steps of the ring.
        seekBar.setMax(100);
     
        btnWifi = (ImageView) findViewById(R.id.btnWifi);
        btnBluetooth = (ImageView) findViewById(R.id.btnBlutooth);
        btnRotation = (ImageView) findViewById(R.id.btnRotation);
        btnSound = (ImageView) findViewById(R.id.btnSound);
        btnBrightness = (ImageView) findViewById(R.id.btnBrightness);
        btnTimeout = (ImageView) findViewById(R.id.btnScreen);
        
        mLevelView = (TextView) findViewById(R.id.level);
        
        tvchargingtime = (TextView) findViewById(R.id.tvchargingtime);

        btnFastCharging = (ImageView) findViewById(R.id.btnFastCharging);
     
         fastcharging = (LinearLayout) findViewById(R.id.fastCharging);
         connected =  (LinearLayout) findViewById(R.id.connected);
        
        // Passing a null receiver only returns the current sticky ACTION_BATTERY_CHANGED intent
        // without registering anything, so nothing has to be unregistered later.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

       // Falls back to 0 when the extra is absent, which gives the longest estimate below:
       // 9,000,000 ms, shown as 2h30m.
       level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
      
       // Estimate 90 seconds of charging per missing percent
       int percentage = 100 - level ;
      
       // For level 37 this is 63 × 90000 = 5,670,000 ms; even the largest case, level 0, stays
       // well within int range.
       int charging_time = percentage*90000;
     
       // Whole minutes modulo 60: 5,670,000 / 60000 = 94, and 94 % 60 = 34.
       int minute=(charging_time/(1000*60))%60;

       // Whole hours modulo 24: 5,670,000 / 3,600,000 = 1, so level 37 shows 1h34m.
       int hour=(charging_time/(1000*60*60))%24;
        
       tvchargingtime.setText("Charging Remaining time: " + hour+"h"+minute+"m");
       
       // At 100 the estimate would read 0h0m, so the text is replaced by a full-battery warning.
       if(level == 100)
       {
    	   tvchargingtime.setText("Battery is FULL, Don't OverCharge");
       }
	
		 	// Wi-Fi and audio managers come from the application context; these same objects are
		 	// reused by onWidgetClick and the fast-charging dialog.
		 	wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	        myAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
	        
        layout = getWindow().getAttributes();
        
        // Fills the level text from batteryInfo before any broadcast has arrived.
        updateView(batteryInfo);
      
        startService(new Intent(this, MonitorService.class));
        
         // Records the ringer mode in the shared Constant.ringMode before any button here changes
         // it.
         Constant.ringMode = myAudioManager.getRingerMode();
             
            // Each icon below is chosen from the live device state so the buttons start out
            // matching it; the _press drawables mark a feature as on.
            if (wifi.isWifiEnabled())
            {
            	btnWifi.setImageResource(R.drawable.wifi_press);
            }
            else
            {
            	btnWifi.setImageResource(R.drawable.wifi);
            }
            
            // The default adapter is null when the device has no Bluetooth
            if (mBluetoothAdapter == null)
            {
                Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_LONG).show();
            }
            else
            if (!mBluetoothAdapter.isEnabled())
            {
            	
            	 btnBluetooth.setImageResource(R.drawable.bluetooth);
    	      
    	    }
    	 else
    	 {
    		  btnBluetooth.setImageResource(R.drawable.bluetooth_press);
    	    
    	 }
            
            // A ringer mode other than these three leaves the icon at its layout default.
            if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
            {
            	 btnSound.setImageResource(R.drawable.volume);
        	}
            
           if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
           {
        	   btnSound.setImageResource(R.drawable.volume_press);
           }
           
           if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
        {
           
          btnSound.setImageResource(R.drawable.viberate);
            
        }
           
           // The flag starts false, so this block always runs once in onCreate.
           // BRIGHTNESS_OVERRIDE_NONE hands control back to the system setting. Setting the flag to
           // true means the first tap on the brightness button lowers the screen to 0.1 rather than
           // raising it.
           if(!brightnes)
        {
         
		     layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		     getWindow().setAttributes(layout);
             btnBrightness.setImageResource(R.drawable.brightness_press);
        	
        	  brightnes = true;
        	
        }
        
  		// ACCELEROMETER_ROTATION is 1 when auto-rotate is on. If the setting cannot be read, the
  		// exception is printed and the icon keeps its layout default.
  		try {
				if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1)
				{
				
				   btnRotation.setImageResource(R.drawable.rotate_press);
				   
				}
				else
				{
					 btnRotation.setImageResource(R.drawable.rotate);
					
				}
				
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
  		
  		// Replaces the sticky-intent level with batteryInfo's, going through the string form from
  		// getLevel. The seek bar therefore shows what batteryInfo holds, not the value used for
  		// the time estimate.
  		level = Integer.parseInt(getLevel(batteryInfo));
  		
  		seekBar.setProgress(level);
        
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registering for the sticky ACTION_BATTERY_CHANGED broadcast delivers the current battery
        // intent at once, so onReceive refreshes the views right after every resume.
        registerReceiver(mBatteryReceiver, intentFilter);
        // Started again after each pause, which stops it.
        startService(new Intent(this, MonitorService.class));
    	}
    
	 @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, since unregistering a receiver that
        // is not registered throws.
        unregisterReceiver(mBatteryReceiver);
        
        // MonitorService is stopped while the screen is away, and onResume starts it again.
        stopService(new Intent(this, MonitorService.class));
    }
    
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	        
	        // Clears the graph container's child views only when a container has been set.
	        if (!(mGraphLayout == null)) {
	            mGraphLayout.removeAllViews();
	        }
	  
	        // Stops MonitorService as well; calling stopService when the service is not running
	        // has no effect.
	        stopService(new Intent(this, MonitorService.class));
	    }

    /**
     * Called from onCreate and from the battery receiver, both on the main thread; sets the level
     * text and looks up the status string.
     */
    private synchronized void updateView(BatteryInfo batteryInfo) {
        mLevelView.setText(getLevel(batteryInfo));
        getStatus(batteryInfo);
    }

    /**
     * Handles button taps by the tapped view's id. Each case reads the current system state,
     * switches it, then sets the icon and shows a toast, so the icon follows the new state.
     */
    public void onWidgetClick(View v) {
        switch (v.getId()) {
          case R.id.btnWifi:
        	  
        	  // Toggles Wi-Fi from its current state through setWifiEnabled and swaps the icon to
        	  // match.
        	  if (wifi.isWifiEnabled())
	            {
	            	wifi.setWifiEnabled(false);
	            	btnWifi.setImageResource(R.drawable.wifi);
	            	
	            	 Toast.makeText(this, "Wifi Off", Toast.LENGTH_LONG).show();
	            }
	            else
	            {
	            	wifi.setWifiEnabled(true);
	            	btnWifi.setImageResource(R.drawable.wifi_press);
	            	
	            	 Toast.makeText(this, "Wifi On", Toast.LENGTH_LONG).show();
	            }
            break;
        
          case R.id.btnFastCharging:
        	  
        	  // setCancelable(false) means back or an outside tap will not close the dialog, so
        	  // the user must pick Active or Later.
        	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setTitle("Fast Charging");
              builder.setMessage("This features stops Wi-Fi & Bluetooth, mute the sound & decrease the screen time out & brightness."+ 
                      "Click on \u201cActive\u201d button to agree & process. ");
              builder.setCancelable(false);
              builder.setPositiveButton("Active", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                      
                  	// Swaps the fast-charging panel for the connected panel once the user agrees.
                  	fastcharging.setVisibility(android.view.View.GONE);
                      connected.setVisibility(android.view.View.VISIBLE);
                      
                    // Turns Wi-Fi off only when it is on, leaving a radio that is already off
                    // untouched.
                    if (wifi.isWifiEnabled())
     	            {
     	            	wifi.setWifiEnabled(false);
     	            	btnWifi.setImageResource(R.drawable.wifi);
     	            	
     	            }
                  	
                  	// The null check covers devices without Bluetooth, and the adapter is disabled
                  	// only when it is on.
                  	if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                  		 
                  	     mBluetoothAdapter.disable();
                  	    
                  	     btnBluetooth.setImageResource(R.drawable.bluetooth);
                  	      
                  	     Toast.makeText(ChargingActivity.this, "Bluetooth Off", Toast.LENGTH_LONG).show();
                  	   }
                
	            // Saves the ringer mode in effect just before silencing into Constant.ringMode,
	            // overwriting the value recorded in onCreate.
	            Constant.ringMode = myAudioManager.getRingerMode();
	       
	            myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			    
			    // MODE_NORMAL puts the audio mode back to its ordinary state after the ringer
			    // change.
			    myAudioManager.setMode(AudioManager.MODE_NORMAL);
				
				btnSound.setImageResource(R.drawable.volume);
				 
				// Apply silent mode again shortly after, in case the first change did not stick
				Thread t = new Thread(new Runnable() {
			        public void run() {
			            try {
			                Thread.sleep(100);
			            
			                myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			           
			            } catch (InterruptedException e) {
			                e.printStackTrace();
			            }
			        }
			      });

			      t.start();
            
            // Window brightness runs from 0 to 1, so 0.1 is a tenth of full; it applies only to
            // this activity's window.
            layout.screenBrightness = 0.1f;
			getWindow().setAttributes(layout);
			
            // Clearing the flag makes the next tap on the brightness button go to full brightness.
            brightnes = false;
     	            
     	            btnBrightness.setImageResource(R.drawable.brightness);
   		  
                  }
              });
              builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                     
                      dialog.dismiss();
                  }
              });
              
              AlertDialog alert = builder.create();
              alert.show();
          
            break;  

          case R.id.btnBlutooth:

        			// Same null check as in onCreate: with no adapter only a toast is shown;
        			// otherwise the adapter is switched to the opposite of its current state.
        			if (mBluetoothAdapter == null)
			            {
			                Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_LONG).show();
			            }
                else {
                	
                    if (!mBluetoothAdapter.isEnabled()) {
                       
                        mBluetoothAdapter.enable();
                      
                        btnBluetooth.setImageResource(R.drawable.bluetooth_press);
                        
                        Toast.makeText(this, "Bluetooth On", Toast.LENGTH_LONG).show();
                    }
                    else{
                    	mBluetoothAdapter.disable();
          	            btnBluetooth.setImageResource(R.drawable.bluetooth);
          	            
          	          Toast.makeText(this, "Bluetooth OFF", Toast.LENGTH_LONG).show();
                    }
                    
                }
            
           break;
          
          case R.id.btnRotation:
            	
        		  try {
  					// Flips auto-rotate between 1 and 0 in system settings. If the setting cannot
  					// be read, nothing changes and the exception is printed.
  					if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1)
  					{
  					
  					  Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
  					  btnRotation.setImageResource(R.drawable.rotate);
  					  Toast.makeText(this, "Rotation Mode OFF", Toast.LENGTH_LONG).show();
  					}
  					else
  					{
  					    btnRotation.setImageResource(R.drawable.rotate_press);
  				
  					   Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
  					  
  					   Toast.makeText(this, "Rotation Mode ON", Toast.LENGTH_LONG).show();
  					
  					}
  					
  				} catch (Settings.SettingNotFoundException e) {
  					e.printStackTrace();
  				}
        		  
              break;


              case R.id.btnSound:

            	  // This local shadows the myAudioManager field for the rest of the case, and the
            	  // delayed thread in the vibrate branch captures the local.
            	  AudioManager   myAudioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            	  
            	  myAudioManager.getRingerMode();
            	  
            	    // Each tap moves the ringer one step through the cycle silent, then normal, then
            	    // vibrate, then back to silent. The checks run in that order
            	    // against a fresh reading, so exactly one branch runs per tap.
            	    if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
            	     {
            	    	// Leaving silent passes through vibrate and ringtone mode before settling
            	    	// on normal ringing.
            	    	myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    	myAudioManager.setMode(AudioManager.MODE_RINGTONE);
                    	
                    	myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	                    
	                    btnSound.setImageResource(R.drawable.volume_press);
            	    	
            	    	// ADJUST_UNMUTE exists from API 23 (M); older releases use setStreamMute
            	    	// instead. Either way the notification, alarm, music, ring and system
            	    	// streams are unmuted.
            	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
	            	    {
	            	    	
	            	    	myAudioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
	            	    	myAudioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_UNMUTE, 0);
	            	    	myAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
	            	    	myAudioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
	            	    	myAudioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
	            	     	
	            	    } else
	            	    {
							myAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
							myAudioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
	            	    	myAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
	            	    	myAudioManager.setStreamMute(AudioManager.STREAM_RING, false);
	            	    	myAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
	            	    	
	            	    }
            	    	
            	    	 Toast.makeText(this, "Sound Mode", Toast.LENGTH_LONG).show();
            	    	
            	    }
            	    else if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
            	    {
            	    	// Normal goes to vibrate, with ringer vibration turned on through
            	    	// setVibrateSetting.
            	    	btnSound.setImageResource(R.drawable.viberate);
            	    	myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            	    	myAudioManager.setMode(AudioManager.MODE_RINGTONE);
            	    	
            	    	myAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            	    	
            	    	 Toast.makeText(this, "Viberate Mode", Toast.LENGTH_LONG).show();
            	    }
            	    
            	 else if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
            	     {
            	             
            	    	 // Vibrate goes to silent, and the audio mode is reset to normal.
            	    	 myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                	     myAudioManager.setMode(AudioManager.MODE_NORMAL);
            		       		
            		 btnSound.setImageResource(R.drawable.volume);
            		
            		 // Apply silent mode again shortly after, in case the first change did not stick
            		 Thread t = new Thread(new Runnable() {
                 	        public void run() {
                 	            try {
                 	                Thread.sleep(100);
                 	            
                 	               myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                 	           
                 	            } catch (InterruptedException e) {
                 	                e.printStackTrace();
                 	            }
                 	        }
                 	      });

                 	      t.start();
	          
	            Toast.makeText(this, "Silent Mode", Toast.LENGTH_LONG).show();
            	   
            	     } 
            	    
             break;
              
          case R.id.btnBrightness:
        	 
					// Reads the window attributes afresh here rather than using the layout field.
					WindowManager.LayoutParams   lp = getWindow().getAttributes();
					
					// When the flag is false, the window goes to BRIGHTNESS_OVERRIDE_FULL (1.0)
					// and the flag is set. When it is true, the window goes to 0.1 and the flag is
					// cleared.
					if(!brightnes)
       	        {
					 lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
					 
				        //Apply attributes
				        getWindow().setAttributes(lp);
			            
			            btnBrightness.setImageResource(R.drawable.brightness_press);
			            
			            Toast.makeText(this, "Full Brightness", Toast.LENGTH_LONG).show();
			            brightnes = true;
       	        	
       	        }
       	        else
       	        {
       				 lp.screenBrightness = 0.1f;
       				
       				//Apply attributes
       			    getWindow().setAttributes(lp);
       			   
       				brightnes = false;
       			    
       				btnBrightness.setImageResource(R.drawable.brightness);
       				Toast.makeText(this, "Low Brightness", Toast.LENGTH_LONG).show();
       	        	
       	        }
              break;
          
          case R.id.btnScreen:
        	
               try {
  
				    // Steps the system screen timeout through a fixed cycle: 1000 ms or less goes
				    // to 15000, 15000 to 30000, 30000 to 60000, and any other value goes back to
				    // 15000 with the plain icon. For example, 60000 or 120000 lands in the last
				    // branch.
				    if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT) <= 1000)
				    {
				    
				   	   android.provider.Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,15000);	 // Changing the Sleeping Time 
				   	   
				   	   btnTimeout.setImageResource(R.drawable.time_out_press);
				   	   
				   	      Toast.makeText(this, "15 sec", Toast.LENGTH_SHORT).show();
					    
				    }
				    else	   if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT) == 15000)
				    {
				    	 btnTimeout.setImageResource(R.drawable.time_out_press);
				    	 
				    	 android.provider.Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,30000);	 // Changing the Sleeping Time 
					   	
					   	   Toast.makeText(this, "30 sec", Toast.LENGTH_SHORT).show();
				    	
				    }
				    else	   if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT) == 30000)
				    {
				    	 
				    	 android.provider.Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,60000);	 // Changing the Sleeping Time 
				    	 btnTimeout.setImageResource(R.drawable.time_out_press);
				    	   
				    	   Toast.makeText(this, "60 sec", Toast.LENGTH_SHORT).show();
				    	
				    }
				    else	  
				    {
				    	 
				    	 android.provider.Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,15000);	 // Changing the Sleeping Time 
				    	 btnTimeout.setImageResource(R.drawable.time_out);
				    	   
				    	   Toast.makeText(this, "15 sec", Toast.LENGTH_SHORT).show();
				    	
				    }
				} catch (Settings.SettingNotFoundException e) {
			
					   // If the timeout setting is missing, it is written as 30000 instead.
					   android.provider.Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,30000);	 // Changing the Sleeping Time 
				     
					   e.printStackTrace();
				}
				
            break;
          
          case R.id.btnLocation:
        	  // Opens the system location settings screen; the user changes the state there, not
        	  // this code.
        	  Intent intentGPS = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
              startActivity(intentGPS);
        	
            break;
          
          case R.id.btnAeroPlaneMode:

        	  boolean airplanemode = false;

        	     // From API 17 the airplane flag is read from Settings.Global, and earlier
        	     // releases keep it in Settings.System. Both reads default to 0, meaning off.
        	     if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
        	        airplanemode = Settings.Global.getInt(getContentResolver(), 
        	        Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        	     } else {
        	        airplanemode = Settings.System.getInt(getContentResolver(), 
        	        Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        	     }
        	      // The settings screen opens only when airplane mode is off; when it is already
        	      // on, the tap does nothing.
        	      if(!airplanemode) {
        	       try {
        	           Intent intentAirPlane = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        	           intentAirPlane.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	           startActivity(intentAirPlane);
        	       } catch (ActivityNotFoundException e) {
        	           // A missing settings screen is logged instead of crashing the activity.
        	           Log.e("ContentValues", "Setting screen not found due to: " + e.fillInStackTrace());
        	       }
        	      }
        		
              break;
        }
    }
    
    
    /**
     * Init graphical view.
     */
    private void initGraphicalView()
    {
        // Builds the chart only on the first call; later calls reuse the same view and series.
        if (mGraphicalView == null)
        {
            XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

            // The Y axis is fixed at 0 to 100 to fit battery percent, and pan and zoom are enabled
            // only along the time axis.
            mRenderer.setYAxisMax(100);
            mRenderer.setYAxisMin(0);
            mRenderer.setAxisTitleTextSize(20);
            mRenderer.setChartTitleTextSize(20);
            mRenderer.setLabelsTextSize(20);
            mRenderer.setLegendTextSize(20);
            mRenderer.setPanEnabled(true, false);
            mRenderer.setMargins(new int[] { 18, 18, 18, 18 });
            mRenderer.setZoomEnabled(true, false);
            mRenderer.setShowGrid(true);
            mRenderer.setZoomButtonsVisible(false);
            
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

            // Creating a time series for y axis value
            mXYSeries = new XYSeries("");
            dataset.addSeries(mXYSeries);
            XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
            seriesRenderer.setColor(Color.CYAN);
            mRenderer.addSeriesRenderer(seriesRenderer);
           
            // getTimeChartView treats x values as times; the null format leaves the date labels to
            // the library's default.
            mGraphicalView = ChartFactory.getTimeChartView(this, dataset, mRenderer, null);
        }
    }
    
    /**
     * Draw graph from the battery entries stored in the database.
     */
    private void drawGraph()
    {
        initGraphicalView();

        Cursor cursor = null;
        Database mDatabase = null;
        
        try
        {
            mDatabase = new Database(this);
            // Opens the database for reading and gets a cursor over all stored battery entries.
            cursor = mDatabase.openRead().getEntries();
                
            if (cursor.moveToFirst()) {                
                do
                {
                    // Column 1 holds the entry time and column 2 the level. Each row becomes one
                    // point appended to the existing series, which initGraphicalView creates only
                    // once.
                    long time = cursor.getLong(1);
                    int level = cursor.getInt(2);

                    mXYSeries.add(time, level);
                    
                }
                while (cursor.moveToNext());
            }
            
            // Redraws the chart so the newly added points appear.
            mGraphicalView.repaint();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The finally block closes the database and the cursor whether or not reading threw.
            // Exceptions are only printed, so the chart keeps any points added before a failure.
            if (mDatabase != null)
            {
                mDatabase.close();                
            }
            if (cursor != null)
            {
                cursor.close();
            }
        }                
    }
    
    
    /**
     * Maps BatteryManager status codes to string resources; any other code, including
     * BATTERY_STATUS_UNKNOWN, gives the Unknown string.
     */
    private String getStatus(BatteryInfo batteryInfo) {
        switch (batteryInfo.getStatus()) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return getString(R.string.batteryStatusCharging) ;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return getString(R.string.batteryStatusDischarging);
            case BatteryManager.BATTERY_STATUS_FULL:
                return getString(R.string.batteryStatusFull);
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return getString(R.string.batteryStatusNotCharging);
            default:
                return getString(R.string.Unknown);
        }
    }

    /**
     * AC and USB get their own strings; any other value, such as 0 when unplugged, falls to
     * batteryPlugNone.
     */
    private String getPlug(BatteryInfo batteryInfo) {
        switch (batteryInfo.getPlugged()) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return getString(R.string.batteryPlugAC);
            case BatteryManager.BATTERY_PLUGGED_USB:
                return getString(R.string.batteryPlugUSB);
            default:
                return getString(R.string.batteryPlugNone);
        }
    }

    private String getTemperature(BatteryInfo batteryInfo) {
        // The temperature is divided by 10.0F, so a reading of 315 shows as 31.5° C.
        return batteryInfo.getTemperature() / 10.0F + "\u00B0 C";
    }

    /**
     * Health codes not listed here, such as BATTERY_HEALTH_UNKNOWN, give the Unknown string.
     */
    private String getHealth(BatteryInfo batteryInfo) {
        switch (batteryInfo.getHealth()) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return getString(R.string.batteryHealthGood);
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return getString(R.string.batteryHealthOverheat);
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return getString(R.string.batteryHealthDead);
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return getString(R.string.batteryHealthOverVoltage);
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return getString(R.string.batteryHealthUnspecifiedFailure);
            default:
                return getString(R.string.Unknown);
        }
    }

    private String getLevel(BatteryInfo batteryInfo) {
        // The level as text; onCreate parses it back to an int for the seek bar.
        return String.valueOf(batteryInfo.getLevel());
    }

    private String getScale(BatteryInfo batteryInfo) {
        return String.valueOf(batteryInfo.getScale());
    }

    private String getVoltage(BatteryInfo batteryInfo) {
        // Appends the unit to the raw value, so 4200 becomes 4200mV.
        return String.valueOf(batteryInfo.getVoltage()) + "mV";
    }

    private String getTechnology(BatteryInfo batteryInfo) {
        return batteryInfo.getTechnology();
    }

}
