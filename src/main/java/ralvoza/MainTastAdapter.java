/*
 * Adapter for a list of ringtone rows in which tapping a row plays its sound, swaps its button and
 * animation images to the playing set, and schedules a delayed stop that restores them. The arrays
 * handed to the constructor are held by reference, and the click handlers rewrite entries of
 * bgSlikeNormal and anmSlikeNormal, which getView reads, so each notifyDataSetChanged redraws
 * every row from that live state. The fields pomocnaPozicija, pomocna and anm_pomocna remember the
 * last played row and its idle images, and every handler writes them back before it acts. A
 * per-row slide panel, driven by pozSlide, offers buttons that stop playback and call the
 * activity's Uradi1 with an action code.
 */
package ralvoza;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasazo.ads.InterstitialAdsListener;
import com.brasazo.ads.manager.AdsManager;
import com.brasazo.ralvoza.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainTastAdapter extends BaseAdapter {

	private MasterActivity mainRef;
	private ArrayList<MyRingtone> mShortcuts;
	/**
	 * Row that started the current playback, or -1 before any play; the click handler compares
	 * against it to tell a repeat tap from a switch to another row.
	 */
	private int preClickPosition = -1;
	/**
	 * One player is shared by all rows, so starting a row always stops or replaces whatever was
	 * playing.
	 */
	private RingtonePlayer player;
	private Context mContext;
	private int nmb_melodija;
	int trajanjesonga_u_ms;
	int trenutna;
	AnimationDrawable AniFrame;
	private int[] bgSlikeActive;
	private int[] bgSlikeNormal;
	private int[] bgSlike;
	private int[] bgSlikeNormal_2;
	private AlertDialog dialog;
	boolean mStart;
	Timer t = null;
	TimerTask mTimerTask;
	int nCounter = 0;
	Handler handler = new Handler();
	Handler  handler7 = new Handler();
	int[] bgSlikeActive_pom;
	int positionSelected;
	private int milanTPoz;
	private int nmb_ringtonova;
	private int nmb_notifikacija;
	private int[] anmSlikeNormal;
	private int[] anmSlikeActive;
	private int[] anmSlikeNormal_2;
	private int anm_pomocna;
	 /**
	  * Idle button image of the last played row, written back into bgSlikeNormal when playback
	  * ends or another control is used.
	  */
	 private int pomocna;
	/**
	 * One flag per row: 1 means that row's slide panel is drawn open, and 0 means it is hidden.
	 */
	private int[] pozSlide;
	/**
	 * Alternates between 0 and 1 on each switch from one playing row to another; a fresh start or
	 * a repeat tap resets it to 0.
	 */
	private int promena = 0;
	private int pomocnaZaTimer;
	/**
	 * Value of preClickPosition taken just before a click updates it, so the switch branch can
	 * reset the images of the row that was playing.
	 */
	public int pamtimpkp;
	private int pomocnaPozicija;
	private int gPos = 0;

	/**
	 * All ten arrays are indexed by row position and must cover every shown row. bgSlikeNormal_2
	 * and anmSlikeNormal_2 need at least one entry, because the lines below read index 0.
	 */
	public MainTastAdapter(MasterActivity mainRef, ArrayList<MyRingtone> shortcuts,
						   int[] bgSlikeActive, int[] bgSlikeNormal, int[] bgSlike,
						   int[] bgSlikeNormal_2, int nmb_ringtonova,
						   int nmb_notifikacija, int[] anmSlikeNormal,
						   int[] anmSlikeActive, int[] anmSlikeNormal_2,
						   int[] pozSlide) {
		this.mainRef = mainRef;
		mShortcuts = shortcuts;
		player = new RingtonePlayer(mainRef);
		this.bgSlikeActive = bgSlikeActive;
		this.bgSlikeNormal = bgSlikeNormal;
		this.bgSlike = bgSlike;
		this.bgSlikeNormal_2 = bgSlikeNormal_2;
		this.nmb_ringtonova = nmb_ringtonova;
		this.nmb_notifikacija = nmb_notifikacija;
		this.anmSlikeNormal = anmSlikeNormal;
		this.anmSlikeActive = anmSlikeActive;
		this.anmSlikeNormal_2 = anmSlikeNormal_2;
		this.pozSlide = pozSlide;
		// Idle images of row pomocnaPozicija, so a slide opened before any play writes back
		// images and not 0.
		pomocna = bgSlikeNormal_2[pomocnaPozicija];
		anm_pomocna = anmSlikeNormal_2[pomocnaPozicija];
	}

	@Override
	public int getCount() {
		// The last nmb_notifikacija entries of the list are never shown. For example, 20 entries
		// with 5 notifications gives 15 rows, positions 0 to 14.
		return mShortcuts.size() - nmb_notifikacija;
	}

	@Override
	public Object getItem(int location) {
		return mShortcuts.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// Inflation and view lookups run only for a new row view. A recycled view reuses its
		// holder, so the per-row settings below must be reapplied on every call.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mainRef
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_ly, parent, false);

			holder = new ViewHolder();
			holder.btn = convertView.findViewById(R.id.ringtone_btn);
			holder.textBtn = convertView
					.findViewById(R.id.ringtone_text_btn);
			holder.textBtn.setTypeface(mainRef.tf);
			holder.moreOptions = convertView
					.findViewById(R.id.rstrelica_btn);

			holder.ekv = convertView
					.findViewById(R.id.ekvilajzer);

			holder.bt_setring = convertView.findViewById(R.id.btsetring);

			holder.bt_setalarm = convertView.findViewById(R.id.btsetalarm);

			holder.bt_setnotif = convertView.findViewById(R.id.btsetnotif);

			holder.bt_setcontact = convertView.findViewById(R.id.btsetcontact);

			holder.bt_setfavorite = convertView.findViewById(R.id.btsetfav);

			holder.bt_setring.setTypeface(mainRef.tf);
			holder.bt_setalarm.setTypeface(mainRef.tf);
			holder.bt_setnotif.setTypeface(mainRef.tf);
			holder.bt_setcontact.setTypeface(mainRef.tf);
			holder.bt_setfavorite.setTypeface(mainRef.tf);


			holder.rly_slidemn = convertView.findViewById(R.id.bottomBar777);
			// Every freshly inflated row starts with its slide panel hidden, before pozSlide below
			// decides.
			holder.rly_slidemn.setVisibility(View.GONE);

			convertView.setTag(holder);
			mContext = mainRef;

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Images come from the live tables that the click handlers rewrite. A row switched to its
		// active image there keeps showing it across redraws until the idle image is written back.
		holder.btn.setImageResource(bgSlikeNormal[position]);
		holder.btn.setTag(position);
		holder.textBtn.setText(mShortcuts.get(position)
				.getCustomizedName());
		holder.textBtn.setTag(position);
		// The text button's background is made fully transparent, first by alpha and then by
		// color, so only the row image shows behind the name.
		holder.textBtn.getBackground().setAlpha(0);
		holder.textBtn.setBackgroundColor(0);
		holder.ekv.setTag(position);
		holder.ekv.setImageResource(anmSlikeNormal[position]);
		holder.moreOptions.setTag(mShortcuts.get(position)
				.getCustomizedName());
		holder.moreOptions.setTag(" ");
		// Only the last setTag call has effect, so the options arrow carries the row position.
		holder.moreOptions.setTag(position);
		holder.rly_slidemn.setTag(position);
		holder.rly_slidemn.setId(position);

		// Visibility is set on both branches because a recycled view may still show the panel of
		// the row it held before.
		if (pozSlide[position] == 1) {
			holder.rly_slidemn.setVisibility(View.VISIBLE);

		} else {
			holder.rly_slidemn.setVisibility(View.GONE);
		}

		// One listener serves both the image and the text of the row. It captures position and
		// holder, so it is rebuilt on every getView.
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {

					String get_acln = mainRef.read("aclnFile");
					// Both stored counters must hold integer text. Integer.valueOf throws
					// NumberFormatException on anything else, before any sound plays.
					int acln_prijava = Integer.valueOf(get_acln);
					acln_prijava++;
					String acln_p2 = Integer.toString(acln_prijava);
					mainRef.write(acln_p2, "aclnFile");
					String get_acl57 = mainRef.read("adcol_vred");
					int acln_prijava57 = Integer.valueOf(get_acl57);
					acln_prijava57++;
					String acln_p257 = Integer.toString(acln_prijava57);
					mainRef.write(acln_p257, "adcol_vred");
					String get_acln2 = mainRef.read("jednptda");
					int acl2 = Integer.valueOf(get_acln2);

					// The check is for equality, so the ad call fires only on the click that moves
					// the counter from 14 to 15, and only while the value stored under "jednptda"
					// is 0. Later values such as 16 or 17 do not trigger it unless the counter is
					// set back.
					if (acln_prijava57 == 15)
					{
						if (acl2 == 0){
							AdsManager.showAdsAfter15Clicks(new InterstitialAdsListener() {
								@Override
								public void onAdsStart() {

								}

								@Override
								public void onAdsEnd() {
								}

								@Override
								public void onAdsError(String adsType, String errorMessage) {

								}
							},mainRef);
						}

					}


				/*** GLAVNI METOD AKTIVACIJA */

				pamtimpkp = preClickPosition;
				milanTPoz = position;
				// The row's idle images are saved before anything changes, so the delayed stop and
				// the other handlers can restore them later.
				pomocna = bgSlikeNormal_2[milanTPoz];// staza

				pomocnaPozicija = position;
				anm_pomocna = anmSlikeNormal_2[milanTPoz]; // animacija

				if (!player.isPlaying()) {

					player
							.setFiletoPlay(mShortcuts.get(position)
									.getRingtoneFilename());

					// The song duration is stored, but only the value from pripremaresur is used
					// as the stop delay.
					trajanjesonga_u_ms = player.get_trajanje_ms2();

					int pripremaresur = player.pripremaresur();

					player.play();


					holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
					// The cast requires every anmSlikeActive entry to be an animation drawable.
					// Any other drawable type throws ClassCastException here.
					AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
					AniFrame.start();

					if (handler != null) {
						// Dropping all pending callbacks of the previous handler stops an older
						// delayed stop from cutting off this new playback early.
						handler.removeCallbacksAndMessages(null);
						handler = null;
					}
					handler = new Handler();
					handler.post(null);
					Runnable r = new Runnable() {
						public void run() {
							if (player.isPlaying()) {
								player.stop();

							}
							System.out.println("Test_kontrola5555: " + pomocnaPozicija);
							// The runnable reads pomocnaPozicija and pomocna when it runs, not
							// when it was posted. If another row was tapped meanwhile, it restores
							// that newer row.
							bgSlikeNormal[pomocnaPozicija] = pomocna;
							anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
							MainTastAdapter.this.notifyDataSetChanged();
						}
					};

					// After pripremaresur milliseconds, playback stops if still running and the
					// saved row returns to its idle images.
					handler.postDelayed(r, pripremaresur);

					player.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							// The MediaPlayer is reset and released here, and only the button
							// image is restored. The animation image is left to the delayed
							// runnable.
							mp.reset();
							mp.release();
							System.out.println("Test_kontrola: " + pomocnaPozicija);
							bgSlikeNormal[pomocnaPozicija] = pomocna;
							MainTastAdapter.this.notifyDataSetChanged();
						}
					});

					preClickPosition = position;
					holder.btn.setImageResource(bgSlikeActive[position]);
					promena = 0;
				}


				else {

					// Any tap while sound is playing stops it first. The code then either stays
					// stopped, for a repeat tap on the same row, or starts the newly tapped row.
					player.stop();
					holder.btn.setImageResource(bgSlike[position]);
					holder.ekv.setImageResource(anmSlikeNormal[position]);
					if (preClickPosition == position) {
						promena = 0;
						// The assignments write the idle images back into the live tables as well
						// as the views, so the next redraw does not show this row as active.
						holder.btn.setImageResource(bgSlikeNormal[position] = bgSlikeNormal_2[position]);
						holder.ekv.setImageResource(anmSlikeNormal[position] = anmSlikeNormal_2[position]);
						MainTastAdapter.this.notifyDataSetChanged();
					}

					if (preClickPosition != position) {
						if (preClickPosition != -1) {
							// The row that was playing is told its own position through
							// setPrethpoz before playback moves to the new row.
							mShortcuts.get(preClickPosition).setPrethpoz(preClickPosition);
						}

						player
								.setFiletoPlay(mShortcuts.get(position)
										.getRingtoneFilename());

						trajanjesonga_u_ms = player.get_trajanje_ms2();

						player.play();

						preClickPosition = position;
						holder.btn.setImageResource(bgSlikeActive[position]);
						holder.btn.setFocusable(true);
						holder.btn.setClickable(true);
						holder.btn.bringToFront();
						holder.btn.requestFocus();
						holder.btn.setPressed(true);
						holder.ekv.setImageResource(anmSlikeActive[position]);
						holder.ekv.setFocusable(true);
						holder.ekv.setClickable(true);
						holder.ekv.bringToFront();
						holder.ekv.requestFocus();
						holder.ekv.setPressed(true);

						// Trace: after a fresh start promena is 0, a first switch to another row
						// makes it 1 and takes the else branch, and a second switch makes it 0 and
						// takes this branch. Both branches restart the new row the same way; only
						// the else branch also clears focus on the animation view.
						promena = (promena + 1) % 2;
						if (promena == 0) {

							player.stop();
							player
									.setFiletoPlay(mShortcuts.get(position)
											.getRingtoneFilename());
							trajanjesonga_u_ms = player.get_trajanje_ms2();

							int pripremaresur = player.pripremaresur();

							System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);
							System.out.println("Trajanje pesme3 u ms: " + pripremaresur);
							player.play();
							preClickPosition = position;
							// The new row gets its active images and the previously playing row
							// pamtimpkp gets its idle ones. After the refresh, only the new row
							// looks active.
							bgSlikeNormal[position] = bgSlikeActive[position];
							bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
							anmSlikeNormal[position] = anmSlikeActive[position];
							anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
							holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
							AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
							AniFrame.invalidateDrawable(AniFrame);
							AniFrame.isVisible();
							AniFrame.invalidateSelf();
							AniFrame.setVisible(false, true);
							AniFrame.start();

							holder.btn.clearFocus();

							MainTastAdapter.this.notifyDataSetChanged();


							// The same handler swap as for a fresh start, so only the stop for the
							// newest playback stays pending.
							if (handler != null) {
								handler.removeCallbacksAndMessages(null);
								handler = null;
							}
							handler = new Handler();
							handler.post(null);
							Runnable r = new Runnable() {
								public void run() {
									if (player.isPlaying()) {
										player.stop();
									}
									bgSlikeNormal[pomocnaPozicija] = pomocna;
									anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
									MainTastAdapter.this.notifyDataSetChanged();
								}
							};

							handler.postDelayed(r, pripremaresur);

						} else {

							player.stop();
							player
									.setFiletoPlay(mShortcuts.get(position)
											.getRingtoneFilename());
							trajanjesonga_u_ms = player.get_trajanje_ms2();
							int pripremaresur = player.pripremaresur();
							player.play();

							preClickPosition = position;
							bgSlikeNormal[position] = bgSlikeActive[position];
							bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
							anmSlikeNormal[position] = anmSlikeActive[position];
							anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
							holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
							AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
							AniFrame.invalidateDrawable(AniFrame);
							AniFrame.isVisible();
							AniFrame.invalidateSelf();
							AniFrame.setVisible(false, true);
							AniFrame.start();

							holder.btn.clearFocus();
							holder.ekv.clearFocus();

							MainTastAdapter.this.notifyDataSetChanged();


							if (handler != null) {
								handler.removeCallbacksAndMessages(null);
								handler = null;
							}
							handler = new Handler();
							handler.post(null);
							Runnable r = new Runnable() {
								public void run() {
									if (player.isPlaying()) {
										player.stop();
									}
									bgSlikeNormal[pomocnaPozicija] = pomocna;
									anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
									MainTastAdapter.this.notifyDataSetChanged();
								}
							};

							handler.postDelayed(r, pripremaresur);
						}
					}
				}
			}
		};

		holder.btn.setOnClickListener(clickListener);
		holder.textBtn.setOnClickListener(clickListener);

		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

			    /*** METOD ZA ZATVARANJE SLIDA OSTALIH REDOVA */

				bgSlikeNormal[pomocnaPozicija] = pomocna;
				anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

				if (player.isPlaying()) {
					player.stop();
				}
				holder.btn.clearFocus();

				// All flags are cleared first, so at most one row's panel is marked open after
				// this click.
				for (int j = 0; j < nmb_ringtonova; j++) {
					pozSlide[j] = 0;
				}

				// Tapping the arrow of an open panel closes it. Tapping on a closed one opens it
				// and fills its buttons from the activity.
				if (holder.rly_slidemn.getVisibility() == View.VISIBLE) {
					holder.rly_slidemn.setVisibility(View.GONE);
					
					pozSlide[position] = 0;
					MainTastAdapter.this.notifyDataSetChanged();

				} 
				else {
					pozSlide[position] = 1;
					MainTastAdapter.this.notifyDataSetChanged();

					// Icon slots used here are 0 for ringtone, 3 for alarm, 2 for notification and
					// 4 for favorite. Slot 1 is not read, so the contact button keeps its layout
					// background.
					int[] iconi = mainRef.slide_statusi(position);

					holder.bt_setring.setBackgroundResource(iconi[0]);
					holder.bt_setalarm.setBackgroundResource(iconi[3]);
					holder.bt_setnotif.setBackgroundResource(iconi[2]);
					holder.bt_setfavorite.setBackgroundResource(iconi[4]);

					MainTastAdapter.this.notifyDataSetChanged();
				}

				String stringSetAs = mainRef.read("setas1pt");
				Integer intSetAs = Integer.valueOf(stringSetAs);
			}
		};

				OnClickListener setRing = new OnClickListener() {
					@Override
					public void onClick(View mView) {

					       /*** METOD ZA AKTIVACIJU PRAVLJENJA TASTERA na SETRING, SETALARM ... */

					       bgSlikeNormal[pomocnaPozicija] = pomocna;
					anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

					       if (player.isPlaying()) {
						           player.stop();
					                }

						// Action codes passed to Uradi1 match the icon slots: 0 ringtone, 3 alarm,
						// 2 notification, 1 contact and 4 favorite. After the call, the button
						// icon is reloaded to show the updated status.
						mainRef.Uradi1(0, position);

						int[] ibttext = mainRef.slide_statusi(position);
						holder.bt_setring.setBackgroundResource(ibttext[0]);

						MainTastAdapter.this.notifyDataSetChanged();
					}
				};

				OnClickListener setAlarm = new OnClickListener() {
					@Override
					public void onClick(View mView) {

					    bgSlikeNormal[pomocnaPozicija] = pomocna;
					anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

					if (player.isPlaying()) {
					player.stop();
					}
						mainRef.Uradi1(3, position);

						int[] ibttext = mainRef.slide_statusi(position);
						holder.bt_setalarm.setBackgroundResource(ibttext[3]);

						MainTastAdapter.this.notifyDataSetChanged();
					}
				};

				OnClickListener setNotif = new OnClickListener() {
					@Override
					public void onClick(View mView) {

						       bgSlikeNormal[pomocnaPozicija] = pomocna;
					anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

					if (player.isPlaying()) {
						player.stop();
					}
					mainRef.Uradi1(2, position);

					int[] ibttext = mainRef.slide_statusi(position);
					holder.bt_setnotif.setBackgroundResource(ibttext[2]);

					MainTastAdapter.this.notifyDataSetChanged();

					}
				};

				OnClickListener setContact = new OnClickListener() {
					@Override
					public void onClick(View mView) {

						bgSlikeNormal[pomocnaPozicija] = pomocna;
					anmSlikeNormal[pomocnaPozicija] = anm_pomocna;


					if (player.isPlaying()) {
						player.stop();
					}
					MainTastAdapter.this.notifyDataSetChanged();
					// The contact action refreshes the list before calling Uradi1 and reloads no
					// icon afterwards.
					mainRef.Uradi1(1, position);
					}
				};

				OnClickListener setFav = new OnClickListener() {
					@Override
					public void onClick(View mView) {

						bgSlikeNormal[pomocnaPozicija] = pomocna;
					anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

					if (player.isPlaying()) {
						player.stop();
					}
					mainRef.Uradi1(4, position);

					int[] ibttext = mainRef.slide_statusi(position);
					holder.bt_setfavorite.setBackgroundResource(ibttext[4]);
					
					MainTastAdapter.this.notifyDataSetChanged();
				                }
				};


				// The five slide buttons are bound to this row on every getView, so a recycled view
				// that shows this row's slide acts on this row.
				holder.bt_setring.setOnClickListener(setRing);
				holder.bt_setalarm.setOnClickListener(setAlarm);
				holder.bt_setnotif.setOnClickListener(setNotif);
				holder.bt_setcontact.setOnClickListener(setContact);
				holder.bt_setfavorite.setOnClickListener(setFav);

		holder.moreOptions.setOnClickListener(onClickListener);

		return convertView;
	}

	/**
	 * Caches the row's views, stored as the row view's tag, so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		ImageView btn;
		Button textBtn;
		Button bt_setring;
		Button bt_setalarm;
		Button bt_setnotif;
		Button bt_setcontact;
		Button bt_setfavorite;
		RelativeLayout rly_slidemn;
		ImageView moreOptions;
		ImageView ekv;
	}

	/**
	 * Exposes the shared player so callers outside the list can check or stop playback.
	 */
	public RingtonePlayer getRingtonePlayer() {
		return player;
	}
	public void onWindowFocusChanged(boolean hasFocus) {
			mainRef.onWindowFocusChanged(hasFocus);
		}
		/**
		 * On a press, the last started row animation restarts and the event counts as handled.
		 * Every other action is passed to the activity.
		 */
		public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AniFrame.start();
		return true;
						}
		return mainRef.onTouchEvent(event);

		}

	}
