/*
 * Shows the favourite ringtones in a list and lets each row play its sound or open a menu of
 * set-as actions. getView paints each row from per-row image arrays, then attaches a play
 * listener, a menu toggle listener and five set-as listeners. The listeners share one player and
 * one Handler, and they record the playing row in pomocnaPozicija and preClickPosition. They
 * change a row's look by rewriting bgSlikeNormal_fav and anmSlikeNormal and then calling
 * notifyDataSetChanged, so the next bind repaints the rows. Click counters and the ad gate are
 * kept in strings stored through the activity's read and write methods.
 */
package ralvoza;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasazo.ads.InterstitialAdsListener;
import com.brasazo.ads.manager.AdsManager;
import com.brasazo.ralvoza.R;

import java.util.ArrayList;

/**
 * Adapter for the favourites list. Every row has a play button, an equalizer animation and a slide
 * menu of set-as buttons. One RingtonePlayer is shared by all rows, so starting a row stops whatever
 * was playing.
 */
@SuppressWarnings("unused")
public class FavTastAdapt extends BaseAdapter

{
   /**
    * Every array is indexed by list position, so each needs at least getCount() entries.
    * bgSlikeNormal_fav holds the button image getView paints and is rewritten by the listeners.
    * bgSlikeNormal_7_fav is only read here and supplies the idle image to restore.
    * bgSlikeActive_fav and bgSlike_fav are the playing and stopped images.
    */
   private int[] bgSlikeNormal, bgSlikeActive, bgSlike, bgSlikeNormal_fav, bgSlikeActive_fav, bgSlike_fav, bgSlikeNormal_fav_2, bgSlikeNormal_7_fav;
   /**
    * anmSlikeNormal is the equalizer image getView shows and is rewritten like bgSlikeNormal_fav,
    * with anmSlikeNormal_2 as its idle source. anmSlikeActive entries are cast to
    * AnimationDrawable, so each must be an animation-list drawable or the cast throws
    * ClassCastException.
    */
   private int[] anmSlikeActive, anmSlikeNormal, anmSlikeNormal_2;
   /**
    * pomocnaPozicija is the row of the latest play click, and pomocna and anm_pomocna are that
    * row's idle button and equalizer images; every listener writes these back to undo the row's
    * playing look.
    */
   private int pomocna, pomocnaPozicija, milanTPoz, anm_pomocna;
   private FavoriteActivity favRef;
  private RingtonePlayer player;
  private int nmb_notifikacija, nmb_melodija, nmb_ringtonova;

   private Context mContext;
   /**
    * preClickPosition as it stood when the current play click began, i.e. the row that was playing
    * before; used to reset that row's images.
    */
   public  int  pamtimpkp;
   /**
    * Row whose sound was last started; -1 until the first play.
    */
   private int preClickPosition = -1;
   /**
    * ringtoneList is the full list; mFilteredList is what the adapter shows, and every position
    * refers to it.
    */
   private ArrayList<MyRingtone> ringtoneList, mFilteredList;
   private AlertDialog dialog;

   /**
    * 1 marks a row whose slide menu is open; getView reads it so a recycled view shows or hides
    * the menu for the row it now holds.
    */
   private int[]  pozSlide;
   AnimationDrawable AniFrame;
   int trajanjesonga_u_ms;
   /**
    * Holds the pending reset runnable of the current play; each new play cancels it and replaces
    * the Handler, so an earlier sound's reset cannot fire late.
    */
   Handler handler = new Handler();
   /**
    * Flips between 0 and 1 on each switch to a different row while a sound plays; a play from
    * silence sets it back to 0.
    */
   private int promena = 0;

  
   public FavTastAdapt(FavoriteActivity favTast, ArrayList<MyRingtone> allRingtones, ArrayList<MyRingtone> mFRingtonesList, int[] bgS_Act, int[]  bgS_Nor, int[]  bgS, int[]  bgS_Act_fav, int[]  bgS_Nor_fav, int[]  bgS_fav, int[]  bgSN_fav_2, int[]  bgSNn_fav_2, int[]  animSNn, int[]  animAct, int[]  animN_2, int[]  pozS)
   {

	    favRef = favTast;
	    ringtoneList = allRingtones;	    
	    // One player per adapter, which is why starting any row can stop another.
	    player = new RingtonePlayer(favRef);
	    bgSlikeActive = bgS_Act;
	    bgSlikeNormal = bgS_Nor;
	    bgSlike = bgS;
	    // Shown until filterList_ builds a fresh list.
	    mFilteredList =  mFRingtonesList;
	    bgSlikeActive_fav = bgS_Act_fav;
	    bgSlikeNormal_fav = bgS_Nor_fav;
	    bgSlike_fav = bgS_fav;
	    bgSlikeNormal_fav_2 = bgSN_fav_2;
	    bgSlikeNormal_7_fav = bgSNn_fav_2;
	  	anmSlikeNormal = animSNn;
		anmSlikeActive = animAct;
		anmSlikeNormal_2 = animN_2;
		pozSlide = pozS;
		// Idle images of row pomocnaPozicija, so a menu opened before any play writes back
		// images and not 0.
		pomocna = bgSlikeNormal_7_fav[pomocnaPozicija];
		anm_pomocna = anmSlikeNormal_2[pomocnaPozicija];
		
   }
   
   
   
   /**
    * Rebuilds the shown list from the full list, keeping favourites in their original order.
    */
   public void filterList_()
   {   
      mFilteredList = new ArrayList<MyRingtone>();
      int i, m=0;
      i=0;
      for(MyRingtone mringtone: ringtoneList) 
        { 
            if (mringtone.isInstallFavorite() == true)
             {
            	 mFilteredList.add(ringtoneList.get(i));
            	 // Records the item's index in the full list; e.g. full [A fav, B, C fav] gives
            	 // shown [A, C] with altRbr 0 and 2. The shown list holds the same objects, so the
            	 // full list's items are tagged too.
            	 mFilteredList.get(m).setAltRbr(i);
            	 m++;
             }
        i++;
        }
            
      // The old list is replaced rather than edited, so the views must be told to rebind.
      notifyDataSetChanged(); 
   }


        @Override
        public int getCount() 
        {
            return mFilteredList.size();
        }

        @Override
        public Object getItem(int i) 
        {
            return mFilteredList.get(i);
        }

        
        @Override
        public long getItemId(int i) 
        {
            // The position doubles as the id, so ids are not stable across filterList_.
            return  i;
        }  

        
     public View getView(final int position, View view, ViewGroup parent) 
         {
    	  
          ViewHolder holder;
			
		   // Only a freshly inflated row looks up its views; a recycled one takes them from its
		   // tag.
		   if(view == null)
			   {
			    LayoutInflater inflater = (LayoutInflater) favRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    view = inflater.inflate(R.layout.item_ly, parent, false);
				   
				holder = new ViewHolder();
				holder.btn = view.findViewById(R.id.ringtone_btn);
				holder.textBtn = view.findViewById(R.id.ringtone_text_btn);
				holder.textBtn.setTypeface(favRef.tf);
			    holder.moreOptions = view.findViewById(R.id.rstrelica_btn);
				holder.granicnik = view.findViewById(R.id.divider);
				holder.ekv = view.findViewById(R.id.ekvilajzer);
			    
				holder.bt_setring = view.findViewById(R.id.btsetring);
				holder.bt_setalarm = view.findViewById(R.id.btsetalarm);
				holder.bt_setnotif = view.findViewById(R.id.btsetnotif);
				holder.bt_setcontact = view.findViewById(R.id.btsetcontact);
				holder.bt_setfavorite = view.findViewById(R.id.btsetfav);
				
				holder.bt_setring.setTypeface(favRef.tf);
				holder.bt_setalarm.setTypeface(favRef.tf);
				holder.bt_setnotif.setTypeface(favRef.tf);
				holder.bt_setcontact.setTypeface(favRef.tf);
				holder.bt_setfavorite.setTypeface(favRef.tf);
				
				// bottomBar777
				holder.rly_slidemn = view.findViewById(R.id.bottomBar777);
				holder.rly_slidemn.setVisibility(View.GONE);
				
			    view.setTag(holder);
			    }
		
			 else
				{
			     holder = (ViewHolder) view.getTag();
				}	 
    	
			// The image comes from the mutable array, so a row marked playing by a listener stays
			// playing after scrolling.
			holder.btn.setImageResource(bgSlikeNormal_fav[position]);
		    holder.btn.setTag(position);
			holder.textBtn.setText(mFilteredList.get(position).getCustomizedName());
			holder.textBtn.setTag(position);
			// Alpha 0 and then a fully transparent colour leave the text button with no visible
			// background.
			holder.textBtn.getBackground().setAlpha(0); 
			holder.textBtn.setBackgroundColor(0x0000000);
			
			holder.ekv.setTag(position);
			holder.ekv.setImageResource(anmSlikeNormal[position]);
			
			holder.moreOptions.setTag(mFilteredList.get(position).getCustomizedName());	
			holder.moreOptions.setTag(" ");
			// Each setTag replaces the one before, so the tag ends up as the Integer position.
			holder.moreOptions.setTag(position);

	RelativeLayout rly = view.findViewById(R.id.RelativeLayout1);

	holder.rly_slidemn.setTag(position);
	holder.rly_slidemn.setId(position);
	
	 // The menu's visibility is reapplied on every bind because the holder may last have shown
	 // another row.
	 if (pozSlide[position] == 1)
	 {
		 holder.rly_slidemn.setVisibility(View.VISIBLE);
	 }
	 else
	 {
		 holder.rly_slidemn.setVisibility(View.GONE);
	 }

    ViewHolder holder_ = holder;	 
			
			View.OnClickListener listener = new View.OnClickListener() //kad stisneo prvo dugme play
			{
		       @Override
		       public void onClick(View v)
		        {
		    	   // Integer.valueOf throws NumberFormatException if a stored counter is not a
		    	   // decimal integer, so these keys must hold numbers before the first click.
		    	   String strj2 = "aclnFile";	    	
		    	   String  st; 
		    	   st = favRef.read(strj2);
		    	   int itj;
		    	   itj = Integer.valueOf(st);
		    	   itj = itj + 1;
		    	   st = Integer.toString(itj);
		    	   favRef.write(st, strj2);
		    	   st = Integer.toString(itj);
		    	  
		 		// itj now takes this second counter, and the ad check below tests this one, not
		 		// aclnFile.
		 		String strA = "adcol_vred";	    	    	    	  
		 		st = favRef.read(strA);
		    	itj = Integer.valueOf(st);
		    	itj = itj + 1;
		    	st = Integer.toString(itj);
		    	favRef.write(st, strA);
		    	
		    	// A nonzero value here turns the ad off.
		    	String strAa = "jednptda";
		    	String sAa;
		    	sAa = favRef.read(strAa);
		    	int it = Integer.valueOf(sAa);
		    	 
		    	// interstitial on the 15th click
		    	if((itj == 15) && (it == 0))
		    	{
		    		
		    		AdsManager.showAdsAfter15Clicks(new InterstitialAdsListener() {
                        @Override
                        public void onAdsError(String message, String ads) {
                        }
                        @Override
                        public void onAdsStart() {
                        }

                        @Override
                        public void onAdsEnd() {
                        }
                    }, favRef);
		    	
		    	}		

		        	// Must run before preClickPosition is updated further down, since the
		        	// row-switch branches reset the previous row through pamtimpkp.
		        	FavTastAdapt.this.pamtimpkp = preClickPosition;
		        	
		        	FavTastAdapt.this.milanTPoz =  position;
		        	// The saved idle images belong to the row just clicked, so a later reset
		        	// restores this row.
		        	FavTastAdapt.this.pomocna = bgSlikeNormal_7_fav[milanTPoz];
		        	FavTastAdapt.this.pomocnaPozicija = position;
		        	FavTastAdapt.this.anm_pomocna = anmSlikeNormal_2[milanTPoz];
		        	
				 // With nothing playing, this row starts; otherwise the click either stops the
				 // same row or switches rows.
				 if (!player.isPlaying()) 
		          {
					player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());
					
					trajanjesonga_u_ms = player.get_trajanje_ms2();
					
					int pkp;
					// The returned value is passed to postDelayed as the delay, in milliseconds,
					// before myRun resets the row.
					pkp = player.pripremaresur();
					
					player.play();
					holder_.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
					AniFrame = (AnimationDrawable) holder_.ekv.getDrawable();
					AniFrame.start();
					
				     // Clears any reset still queued from an earlier play before arming a new one.
				     if (handler != null)
				      {
				    	  handler.removeCallbacksAndMessages(null);
				    	  handler = null;
				      }
				     handler = new Handler();
				     
				     final Runnable r = new Runnable()
				     {
				     public void run() 
				         {
				          }
				     };

				     handler.post(r);
				     
				     // resets the row images once the sound has played out
				     Runnable myRun = new Runnable() 
				     {
				    public void run()
				    {
				       // myRun reads pomocnaPozicija when it runs, so it resets the row of the
				       // latest click.
				       if(player.isPlaying())
				      {
					  player.stop();
				      }

					   bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
					   anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
					    notifyDataSetChanged();
				    }

				     };
				     handler.postDelayed(myRun, pkp);
				     // Restores only the button image; the equalizer image is restored by myRun.
				     player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				     {
				     @Override
				     public void onCompletion(MediaPlayer arg0)
				      {
				    	  arg0.reset();
			            	arg0.release();
						   System.out.println("Kontrola: " + FavTastAdapt.this.pomocnaPozicija);
					   bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
					   	notifyDataSetChanged();
				      }

				     });
					 // The button is painted directly because no notifyDataSetChanged follows in
					 // this branch.
					 preClickPosition = position;  
					 holder_.btn.setImageResource(bgSlikeActive_fav[preClickPosition]);
					 promena = 0;
		          }
				 
				 else 
		         {
					 // A click while playing always stops first, then decides between stopping for
					 // good and switching.
					 player.stop();
					 holder_.btn.setImageResource(bgSlike_fav[position]);
					holder_.ekv.setImageResource(anmSlikeNormal[position]);
					
					 // Same row again: playback stays off, and both arrays go back to idle through
					 // the assignments inside the setImageResource calls, so rebinding keeps the
					 // row idle.
					 if(preClickPosition == position )
					   {
						   promena = 0;
						   holder_.btn.setImageResource(bgSlikeNormal_fav[preClickPosition] = bgSlikeNormal_7_fav[preClickPosition]);
						   holder_.ekv.setImageResource(anmSlikeNormal[preClickPosition] = anmSlikeNormal_2[preClickPosition]);
						   notifyDataSetChanged();
					   }
					 // Different row: e.g. row 2 plays and row 5 is clicked, so pamtimpkp is 2;
					 // below, entry 5 is set active, entry 2 is set idle and preClickPosition
					 // becomes 5.
					 if(preClickPosition != position )  
					  {
						 	
						 if(preClickPosition != -1)
						 {
						 mFilteredList.get(preClickPosition).setPrethpoz(preClickPosition);
						 }
						player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());
						trajanjesonga_u_ms = player.get_trajanje_ms2();
						player.play();
						
						preClickPosition = position;
						holder_.btn.setImageResource(bgSlikeActive_fav[position]);
						
						holder_.btn.setFocusable(true);
						holder_.btn.setClickable(true);
						holder_.btn.bringToFront();
						holder_.btn.requestFocus();
						holder_.btn.setPressed(true);
						
						holder_.ekv.setImageResource(anmSlikeActive[position]);
						holder_.ekv.setFocusable(true);
						holder_.ekv.setClickable(true);
						holder_.ekv.bringToFront();
						holder_.ekv.requestFocus();
						holder_.ekv.setPressed(true);
						
						// Both outcomes of the toggle restart the sound and rearm the reset; the
						// else branch also clears the equalizer's focus.
						promena = (promena +1) %2;
					  
						if(promena == 0)
						{
							player.stop();
							player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());
							trajanjesonga_u_ms = player.get_trajanje_ms2();
							int pkp;
							pkp = player.pripremaresur();							
							
							System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);
							System.out.println("Trajanje pesme3 u ms: " + pkp);
							
							player.play();
							preClickPosition = position;
							
							bgSlikeNormal_fav[position] = bgSlikeActive_fav[position];
							bgSlikeNormal_fav[pamtimpkp] = bgSlikeNormal_7_fav[pamtimpkp];
							
							anmSlikeNormal[position] = anmSlikeActive[position];
							anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
							
							// pomocnaPozicija equals position here, since the click set it above.
							holder_.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
							AniFrame = (AnimationDrawable) holder_.ekv.getDrawable();
							AniFrame.invalidateDrawable(AniFrame);
							AniFrame.isVisible();
							AniFrame.invalidateSelf();
							AniFrame.setVisible(false, true);
							AniFrame.start();
								
							holder_.btn.clearFocus();
							notifyDataSetChanged();
							 if(handler != null)
						      {
						    	  handler.removeCallbacksAndMessages(null);
						    	  handler = null;
						      }
						     handler = new Handler();
						     
						     final Runnable r = new Runnable()
						     {
						     public void run() 
						         {
						          }
						     };

						     handler.post(r);
						     
						     Runnable myRun = new Runnable() 
						     {
						    public void run()
						    {
						      if(player.isPlaying())
						      {
							  player.stop();
						      }

							   bgSlikeNormal_fav[FavTastAdapt.this.pomocnaPozicija] = pomocna;
							   anmSlikeNormal[FavTastAdapt.this.pomocnaPozicija] = anm_pomocna;
							    notifyDataSetChanged();
						    }

						     };
						     handler.postDelayed(myRun, pkp);
						}
						else
						{
							player.stop();
							player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());
							trajanjesonga_u_ms = player.get_trajanje_ms2();
							int pkp;
							pkp = player.pripremaresur();
							
							player.play();
							preClickPosition = position;
							
							bgSlikeNormal_fav[position] = bgSlikeActive_fav[position];
							bgSlikeNormal_fav[pamtimpkp] = bgSlikeNormal_7_fav[pamtimpkp];
							
							anmSlikeNormal[position] = anmSlikeActive[position];
							anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
							
							holder_.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
							AniFrame = (AnimationDrawable) holder_.ekv.getDrawable();
							AniFrame.invalidateDrawable(AniFrame);
							AniFrame.isVisible();
							AniFrame.invalidateSelf();
							AniFrame.setVisible(false, true);
							AniFrame.start();
								
							holder_.btn.clearFocus();
							// The only step the else branch has that the if branch lacks.
							holder_.ekv.clearFocus();
							notifyDataSetChanged();
							 if(handler != null)
						      {
						    	  handler.removeCallbacksAndMessages(null);
						    	  handler = null;
						      }
						     handler = new Handler();
						     
						     final Runnable r = new Runnable()
						     {
						     public void run() 
						         {
						          }
						     };

						     handler.post(r);
						     
						     Runnable myRun = new Runnable() 
						     {
						    public void run()
						    {
						      if(player.isPlaying())
						      {
							  player.stop();
						      }

							   bgSlikeNormal_fav[FavTastAdapt.this.pomocnaPozicija] = pomocna;
							   anmSlikeNormal[FavTastAdapt.this.pomocnaPozicija] = anm_pomocna;
							    notifyDataSetChanged();
						    }

						     };
						     handler.postDelayed(myRun, pkp);
						}
					  }
	              }
		        }
			};

			View.OnClickListener listener_b = new View.OnClickListener() 
			
			// toggles the slide menu with the set-as buttons
			{
		     // Undoes the playing look of the last played row and stops the sound before the menu
		     // opens or closes.
		     public void onClick(View v)
		      {
		    	 bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
				 anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
		    	
		    	 // ovo prekida player
		    	 if(player.isPlaying())
		    	   {
		    	      player.stop();
		    	   }
		        
		    	 holder_.btn.clearFocus();
		    	 
		    	 // ovo za slide
		    	 for (int p=0; p<(mFilteredList.size() ); p++)
		 	        {
		    		 // Every entry is cleared first, so at most one row's menu is marked open.
		    		 pozSlide[p] = 0;
		 	        }
		    	 
		    	 // A visible menu is closed; a hidden one is marked open, and the rebind shows it.
		    	 if (holder_.rly_slidemn.getVisibility() == View.VISIBLE) 
		    	 {
		    		 holder_.rly_slidemn.setVisibility(View.GONE); 
		    		 pozSlide[position] =0;
		    		 notifyDataSetChanged();
		    	 }  
		    	 else
		    	 {
		    		 pozSlide[position] = 1;
		    		 notifyDataSetChanged();
		    		   final int statusi[];
		    			 statusi = favRef.slide_statusi(position);
		    				 
		    				 // Status slots map to buttons as 0 ring, 3 alarm, 2 notification and
		    				 // 4 favourite; the contact button is not painted.
		    				 holder_.bt_setring.setBackgroundResource(statusi[0]);
					      	 holder_.bt_setalarm.setBackgroundResource(statusi[3]);
					     	 holder_.bt_setnotif.setBackgroundResource(statusi[2]);
					     	 holder_.bt_setfavorite.setBackgroundResource(statusi[4]);
		    		 
					notifyDataSetChanged();
		    	 }  
		    	 
		    	 String didi = favRef.read("setas1pt"); 
		    	 int ids = Integer.valueOf(didi);
       }   
  		        
			  };
		    	 
		    	 
		    	 // The set-as listeners are attached to this row on every getView, so a recycled
		    	 // view that shows this row's menu acts on this row.
		    	 View.OnClickListener Set_ring_metoda = new View.OnClickListener() 
		    	  {
			         // Each set-as listener stops playback and restores the idle images, then
			         // calls Uradi1 with a code that matches the status slot it repaints: 0 here,
			         // 3 for alarm, 2 for notification and 4 for favourite.
			         public void onClick(View v)
			   	     {
			        	 bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
						 anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
				    	 // ovo prekida player
				    	 if(player.isPlaying())
				    	   {
				    	      player.stop();
				    	   }
			   		
			   		// The status is read after Uradi1, so the button shows the state the action
			   		// left.
			   		favRef.Uradi1(0, position);
			   		
			   		final int sttatu[];
			   		sttatu = favRef.slide_statusi(position);
			   		holder_.bt_setring.setBackgroundResource(sttatu[0]);
			   		
			     		notifyDataSetChanged();
			   	 }
			  
		      };
		    	 
		    	 View.OnClickListener Set_alarm_metoda = new View.OnClickListener() 
		    	  {
			         public void onClick(View v)
			   	     {
			        	 bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
						 anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
				    	 // ovo prekida player
				    	 if(player.isPlaying())
				    	   {
				    	      player.stop();
				    	   }
				         
			   		favRef.Uradi1(3, position);
			   		
			   		final int sttatu[];
			   		sttatu = favRef.slide_statusi(position);
			   		holder_.bt_setalarm.setBackgroundResource(sttatu[3]);
			     	notifyDataSetChanged();
			   	 }
			  
		      };
		      
		      View.OnClickListener Set_notif_metoda = new View.OnClickListener() 
		    	  {
			         public void onClick(View v)
			   	     {
			        	 bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
						 anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
				    	 // ovo prekida player
				    	 if(player.isPlaying())
				    	   {
				    	      player.stop();
				    	   }
				       
			   		favRef.Uradi1(2, position);
			   		final int sttatu[];
			   		sttatu = favRef.slide_statusi(position);
			   		holder_.bt_setnotif.setBackgroundResource(sttatu[2]);
			     	notifyDataSetChanged();
			   	 }    
			   
		      };
		      
		    	 // kontakt
		    	 View.OnClickListener Set_contact_metoda = new View.OnClickListener() 
		    	  {
			         // Contact uses code 1 and repaints no button; it calls notifyDataSetChanged
			         // before Uradi1 instead of after.
			         public void onClick(View v)
			   	     {
			        	 bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
						 anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
				    	 // ovo prekida player
				    	 if(player.isPlaying())
				    	   {
				    	      player.stop();
				    	   }
				         
		    		notifyDataSetChanged();
			     	
			     	favRef.Uradi1(1, position);
			   	 }
			  
		      };
		      
		      // Favorites
             View.OnClickListener Set_fav_metoda = new View.OnClickListener() 
		    	  {
			         public void onClick(View v)
			   	     {
			        	 bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
						 anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
				    	 // ovo prekida player
				    	 if(player.isPlaying())
				    	   {
				    	      player.stop();
				    	   }
			   		
			   		favRef.Uradi1(4, position);
			   		final int sttatu[];
			   		sttatu = favRef.slide_statusi(position);
			   		holder_.bt_setfavorite.setBackgroundResource(sttatu[4]);
			     	
			   		notifyDataSetChanged();
			   	 }
			  
		      };
		      
	    // setOnClickListener replaces the previous listener, so a recycled view drops the handlers
	    // of the row it held before.
	    holder_.bt_setring.setOnClickListener(Set_ring_metoda);	
		holder_.bt_setalarm.setOnClickListener(Set_alarm_metoda);	
		holder_.bt_setnotif.setOnClickListener(Set_notif_metoda);
		holder_.bt_setcontact.setOnClickListener(Set_contact_metoda);	
		holder_.bt_setfavorite.setOnClickListener(Set_fav_metoda);	

			         // The icon and the name share one play listener, so tapping either does the
			         // same thing.
			         holder_.btn.setOnClickListener(listener);
			         holder_.textBtn.setOnClickListener(listener);
			    
			         holder_.moreOptions.setOnClickListener(listener_b);  
			         return view;

}
   
   
    /**
     * Returns the single player that every row's listeners start and stop.
     */
    public RingtonePlayer getRingtonePlayer()
    {
      return this.player;
  }

  public void onWindowFocusChanged(boolean hasFocus)
  {
		// Forwards focus changes to the activity that owns the list.
		favRef.onWindowFocusChanged(hasFocus);
	}
  
  /**
   * Row views looked up once per inflated view and kept in its tag.
   */
  static class ViewHolder
  {
      ImageView btn;
      Button textBtn;
      ImageView ekv;
  	
  	RelativeLayout granicnik;
  	
      ImageView moreOptions;
  	
  	Button bt_setring;
  	Button bt_setalarm;
  	Button bt_setnotif;
  	Button bt_setcontact;
  	Button bt_setfavorite;
  	
  	RelativeLayout rly_slidemn;
  }
  
  public boolean onTouchEvent(MotionEvent event) {
	    
		switch (event.getAction()) 
		{
	    case MotionEvent.ACTION_DOWN:
	    	// AniFrame is the equalizer animation taken by the latest play click; a down event
	    	// restarts it and is consumed, while other events go to the activity.
	    	AniFrame.start();
	        return true;
	    default:
	    	return favRef.onTouchEvent(event);
	    }
}
   
}
