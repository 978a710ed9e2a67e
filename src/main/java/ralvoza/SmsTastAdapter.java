/*
 * Binds the tail of a shared ringtone list, from entry nmb_ringtonova onward, to rows that each
 * hold a play button, an animated equalizer image, a name button and a hidden options panel. Rows
 * draw their images from the mutable arrays bgSlikeNormal and anmSlikeNormal. The click handlers
 * write active or idle images into those arrays and call notifyDataSetChanged, so every visible
 * row redraws from them. One RingtonePlayer serves all rows, and a Handler posts a runnable that
 * stops playback after the prepared length and restores the played entry's idle images. The
 * options arrow toggles a per-row panel tracked in pozSlide, whose buttons call the activity's
 * Uradi1 and refresh their backgrounds from slide_statusi.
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
import java.util.Timer;
import java.util.TimerTask;

public class SmsTastAdapter extends BaseAdapter {

    /**
     * The owning activity, used for inflation, the stored counters read and written by the play
     * handler, and the Uradi1 and slide_statusi callbacks of the panel buttons.
     */
    private SmsActivity tonoviRef;
    private ArrayList<MyRingtone> ringtoneList;
    private RingtonePlayer player;

    /**
     * Absolute index of the entry last started by a play tap. It stays -1 until the first play,
     * which the switching branch checks before marking the previous entry.
     */
    private int preClickPosition = -1;
    /**
     * Restore target for the pending stop: pomocna and anm_pomocna are the idle images and
     * pomocnaPozicija is the absolute index they go back to. Every play tap overwrites them, and
     * the delayed runnable and the panel handlers read them only when they run.
     */
    private int pomocna = 0;
    private int pomocnaPozicija = 0;

    private int anm_pomocna = 0;
    /**
     * Copy of preClickPosition taken at the start of each play tap, so that after a switch the
     * previous entry's idle images can be written back at that index.
     */
    public int pamtimpkp;

    /**
     * Button images indexed by absolute entry: Active while playing, Normal is what getView draws
     * and what the handlers overwrite, and Normal_2 holds the idle images copied back into Normal.
     * bgSlike is put on the button when a tap stops playback.
     */
    private int[] bgSlikeActive;
    private int[] bgSlikeNormal;
    private int[] bgSlikeNormal_2;

    private int[] bgSlike;
    int[] bgSlikeActive_pom;

    /**
     * Equalizer images with the same roles as the button arrays; the Active entries are cast to
     * AnimationDrawable, so they must be animation resources.
     */
    private int[] anmSlikeNormal;
    private int[] anmSlikeActive;
    private int[] anmSlikeNormal_2;
    private int milanTPoz;

    /**
     * One panel flag per row, indexed by list position rather than by absolute index; a value of 1
     * shows that row's options panel.
     */
    private int[] pozSlide;


    /**
     * Offset into ringtoneList and every image array: row i shows entry nmb_ringtonova + i.
     */
    private int nmb_ringtonova;
    /**
     * Only bounds the loop that clears pozSlide, so pozSlide needs at least nmb_ringtonova +
     * nmb_notifikacija slots.
     */
    private int nmb_notifikacija;
    private Context mContext;
    private int pomocnaZaTimer;
    private AlertDialog dialog;

    Timer t = null;
    int nCounter = 0;
    TimerTask mTimerTask;
    /**
     * Replaced on each play. Removing its callbacks first keeps an earlier stop runnable from
     * firing into the new playback.
     */
    Handler handler = new Handler();


    /**
     * Keeps the caller's arrays by reference, not as copies, so the image and panel changes made
     * here also show in the arrays the activity passed. It creates the one player that every row
     * uses.
     */
    public SmsTastAdapter(SmsActivity ring_list, ArrayList<MyRingtone> ring_list2, int[] ring_slikeActive, int[] ring_slikeNormal, int[] ring_slikeOrg, int[] ring_slikeNormal_2, int nmb, int nmb_ntf, int[] ring_slikeanmNormal, int[] ring_slikeanmActive, int[] ring_slikeanmNormal_2, int[] pSlide) {
        tonoviRef = ring_list;
        ringtoneList = ring_list2;
        player = new RingtonePlayer(tonoviRef);

        bgSlikeActive = ring_slikeActive;
        bgSlikeNormal = ring_slikeNormal;
        bgSlike = ring_slikeOrg;

        bgSlikeNormal_2 = ring_slikeNormal_2;

        nmb_ringtonova = nmb;
        nmb_notifikacija = nmb_ntf;

        anmSlikeNormal = ring_slikeanmNormal;
        anmSlikeActive = ring_slikeanmActive;
        anmSlikeNormal_2 = ring_slikeanmNormal_2;

        pozSlide = pSlide;
        // Idle images of entry pomocnaPozicija, so an options tap before any play writes back
        // images and not 0.
        pomocna = bgSlikeNormal_2[pomocnaPozicija];
        anm_pomocna = anmSlikeNormal_2[pomocnaPozicija];

    }

    @Override
    public int getCount() {
        // Rows cover only the entries after the offset. With 30 entries and nmb_ringtonova 20, the
        // list shows 10 rows.
        return (ringtoneList.size() - nmb_ringtonova);
    }

    @Override
    public Object getItem(int i) {
        // Row 0 maps to entry nmb_ringtonova.
        return ringtoneList.get(i + nmb_ringtonova);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the absolute entry index, so they differ from the row position whenever the
        // offset is nonzero.
        return nmb_ringtonova + i;
    }


    /**
     * Caches a row's views in the row's tag, so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView btn;
        ImageView ekv;
        ImageView moreOptions;
        Button textBtn;

        RelativeLayout rly_slidemn;

        Button bt_setring;
        Button bt_setalarm;
        Button bt_setnotif;
        Button bt_setcontact;
        Button bt_setfavorite;


    }


    /**
     * Equalizer animation started by the latest play tap; onTouchEvent restarts it.
     */
    AnimationDrawable AniFrame;
    int trajanjesonga_u_ms;
    /**
     * Alternates between 1 and 0 on each switch to another entry while playing, which picks one of
     * two restart branches. A fresh play or a same-entry stop resets it to 0.
     */
    private int promena = 0;


    private int gPos = 0;
    int trenutna;


    @Override
    public View getView(final int position, View rezultat, ViewGroup parent) {
        // Absolute index of this row's entry; the listeners below capture it together with
        // position.
        final int currentPosition = position + nmb_ringtonova;
        ViewHolder holder;

        // Inflation and view lookup happen once per row view; a recycled view reuses its holder.
        if (rezultat == null) {
            final LayoutInflater li = (LayoutInflater) tonoviRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rezultat = li.inflate(R.layout.item_ly, parent, false);

            holder = new ViewHolder();

            holder.btn = rezultat.findViewById(R.id.ringtone_btn);
            holder.textBtn = rezultat.findViewById(R.id.ringtone_text_btn);
            holder.textBtn.setTypeface(tonoviRef.tf);

            holder.moreOptions = rezultat.findViewById(R.id.rstrelica_btn);

            holder.ekv = rezultat.findViewById(R.id.ekvilajzer);

            holder.bt_setring = rezultat.findViewById(R.id.btsetring);
            holder.bt_setalarm = rezultat.findViewById(R.id.btsetalarm);
            holder.bt_setnotif = rezultat.findViewById(R.id.btsetnotif);
            holder.bt_setcontact = rezultat.findViewById(R.id.btsetcontact);
            holder.bt_setfavorite = rezultat.findViewById(R.id.btsetfav);

            holder.bt_setring.setTypeface(tonoviRef.tf);
            holder.bt_setalarm.setTypeface(tonoviRef.tf);
            holder.bt_setnotif.setTypeface(tonoviRef.tf);
            holder.bt_setcontact.setTypeface(tonoviRef.tf);
            holder.bt_setfavorite.setTypeface(tonoviRef.tf);

            holder.rly_slidemn = rezultat.findViewById(R.id.bottomBar777);
            // The panel starts hidden. Its real state is set on every bind from pozSlide.
            holder.rly_slidemn.setVisibility(View.GONE);


            rezultat.setTag(holder);

            mContext = tonoviRef;
        } else {

            holder = (ViewHolder) rezultat.getTag();
        }

        //Buttons and Animations
        holder.btn.setImageResource(bgSlikeNormal[nmb_ringtonova + position]);
        // Tags carry the absolute index. Images come from the mutable Normal arrays, so a playing
        // entry keeps its active image after any redraw.
        holder.btn.setTag(nmb_ringtonova + position);



        RelativeLayout rly_mainn = rezultat.findViewById(R.id.RelativeLayout1);


        holder.textBtn.setText(ringtoneList.get(nmb_ringtonova + position).getCustomizedName());
        holder.textBtn.setTag(nmb_ringtonova + position);
        holder.textBtn.getBackground().setAlpha(0);
        holder.textBtn.setBackgroundColor(0x00000000);


        holder.moreOptions.setTag(ringtoneList.get(nmb_ringtonova + position).getCustomizedName());
        holder.moreOptions.setTag(" ");
        holder.moreOptions.setTag(nmb_ringtonova + position);

        holder.ekv.setTag(nmb_ringtonova + position);
        holder.ekv.setImageResource(anmSlikeNormal[nmb_ringtonova + position]);


        holder.rly_slidemn.setTag(nmb_ringtonova + position);
        holder.rly_slidemn.setId(nmb_ringtonova + position);



        // Set on every bind, so a recycled view does not keep the panel state of the row it showed
        // before.
        if (pozSlide[position] == 1) {
            holder.rly_slidemn.setVisibility(View.VISIBLE);
        } else {
            holder.rly_slidemn.setVisibility(View.GONE);
        }


        // Final copy of the holder so the anonymous listeners can capture this row's views.
        final ViewHolder holderRef = holder;
        // Play handler, shared by the image button and the name button. It starts, switches or
        // stops playback of this row's entry.
        View.OnClickListener playClickHandler = new View.OnClickListener() {

            public void onClick(View v) {
                // Each tap raises two stored counters, which are kept as strings and parsed as
                // integers.
                int adcol_col_play = Integer.valueOf(tonoviRef.read("aclnFile"));
                adcol_col_play = adcol_col_play + 1;
                String convertIntacclnFile = Integer.toString(adcol_col_play);
                tonoviRef.write(convertIntacclnFile, "aclnFile");

                int adcol_vred_f = Integer.valueOf(tonoviRef.read("adcol_vred"));
                adcol_vred_f = adcol_vred_f + 1;

                String convertInt_adcol_vred_f = Integer.toString(adcol_vred_f);
                tonoviRef.write(convertInt_adcol_vred_f, "adcol_vred");

                int premium = Integer.valueOf(tonoviRef.read("jednptda"));

                // An interstitial is requested only when the incremented counter equals exactly 15
                // and jednptda reads 0; the empty listener ignores its outcome.
                if (adcol_vred_f == 15 && premium == 0) {

                    AdsManager.showAdsAfter15Clicks(new InterstitialAdsListener() {
                        @Override
                        public void onAdsError(String s, String s1) {
                        }

                        @Override
                        public void onAdsStart() {

                        }

                        @Override
                        public void onAdsEnd() {
                        }
                    },tonoviRef);

                }

                // Remembers the previous entry before preClickPosition is overwritten below.
                pamtimpkp = preClickPosition;

                milanTPoz = nmb_ringtonova + position;

                // Records this entry's idle images and index as the target the delayed stop will
                // restore.
                pomocna = bgSlikeNormal_2[milanTPoz];
                pomocnaPozicija = currentPosition;


                anm_pomocna = anmSlikeNormal_2[milanTPoz];


                // Nothing is playing, so this is a fresh start of this row's entry.
                if (!player.isPlaying()) {
                    player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                    trajanjesonga_u_ms = player.get_trajanje_ms2();
                    // The value returned by pripremaresur becomes the delay in milliseconds before
                    // the forced stop.
                    int pomocna2 = player.pripremaresur();
                    player.play();

                    // Switches the equalizer to its animated drawable and starts the frames.
                    holderRef.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                    AniFrame = (AnimationDrawable) holderRef.ekv.getDrawable();
                    AniFrame.start();


                    // Cancels any earlier stop runnable, so it cannot end this playback early.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }

                    handler = new Handler();
                    handler.post(null);




                    // Reads pomocnaPozicija, pomocna and anm_pomocna when it runs, not when it is
                    // posted. It restores the idle images and redraws every row.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (player.isPlaying()) {
                                player.stop();

                            }
                            bgSlikeNormal[pomocnaPozicija] = pomocna;
                            anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                            notifyDataSetChanged();
                        }
                    };
                    handler.postDelayed(r, pomocna2);


                    // On natural completion only the button image is restored; the equalizer image
                    // is left to the delayed runnable.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                            bgSlikeNormal[pomocnaPozicija] = pomocna;
                            notifyDataSetChanged();





                        }
                    });
                    // Marks this entry as the one playing, for the next tap's comparison.
                    preClickPosition = currentPosition;

                    holderRef.btn.setImageResource(bgSlikeActive[position + nmb_ringtonova]);

                    promena = 0;



                } else {
                    // Something is playing: stop it and show this row's stopped images before
                    // deciding whether to switch.
                    player.stop();

                    holderRef.btn.setImageResource(bgSlike[position + nmb_ringtonova]);
                    holderRef.ekv.setImageResource(anmSlikeNormal[position + nmb_ringtonova]);

                    // Tapping the entry that is already playing only stops it. Its Normal slots
                    // get the idle images back, and the next branch is skipped because the
                    // positions match.
                    if (preClickPosition == currentPosition) {

                        promena = 0;

                        bgSlikeNormal[currentPosition] = bgSlikeNormal_2[currentPosition];
                        holderRef.btn.setImageResource(bgSlikeNormal[currentPosition]);

                        anmSlikeNormal[currentPosition] = anmSlikeNormal_2[currentPosition];
                        holderRef.ekv.setImageResource(anmSlikeNormal[currentPosition]);
                        notifyDataSetChanged();
                    }


                    // Tapping another entry switches playback. Example: entry 20 is playing and
                    // entry 22 is tapped, so pamtimpkp is 20, entry 22 plays, bgSlikeNormal[22]
                    // becomes active and bgSlikeNormal[20] goes back to idle.
                    if (preClickPosition != currentPosition) {
                        // Calls setPrethpoz on the previous entry with its own index, unless
                        // nothing had been played yet.
                        if (preClickPosition != -1) ringtoneList.get(preClickPosition).setPrethpoz(preClickPosition);

                        player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                        trajanjesonga_u_ms = player.get_trajanje_ms2();
                        player.play();
                        preClickPosition = currentPosition;
                        holderRef.btn.setImageResource(bgSlikeActive[position + nmb_ringtonova]);

                        holderRef.btn.setFocusable(true);
                        holderRef.btn.setClickable(true);
                        holderRef.btn.bringToFront();
                        holderRef.btn.requestFocus();
                        holderRef.btn.setPressed(true);

                        holderRef.ekv.setImageResource(anmSlikeActive[position + nmb_ringtonova]);
                        holderRef.ekv.setFocusable(true);
                        holderRef.ekv.setClickable(true);
                        holderRef.ekv.bringToFront();
                        holderRef.ekv.requestFocus();
                        holderRef.ekv.setPressed(true);






                        //upravo igra i dugme stisnuto
                        promena = (++promena) % 2;
                        // Both branches stop the play just started and start this entry again with
                        // a prepared length. They copy active images into this entry's Normal
                        // slots, restore idle ones at pamtimpkp, restart the animation and
                        // schedule a new stop runnable.
                        if (promena == 0) {
                            player.stop();
                            player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                            trajanjesonga_u_ms = player.get_trajanje_ms2();

                            int pomocna2 = player.pripremaresur();
                            System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);
                            System.out.println("Trajanje pesme3 u ms: " + pomocna2);
                            player.play();
                            preClickPosition = currentPosition;
                            // Storing the active image in bgSlikeNormal keeps it visible when
                            // notifyDataSetChanged redraws the rows.
                            bgSlikeNormal[position + nmb_ringtonova] = bgSlikeActive[position + nmb_ringtonova];
                            bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];

                            anmSlikeNormal[position + nmb_ringtonova] = anmSlikeActive[position + nmb_ringtonova];
                            anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];


                            holderRef.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                            AniFrame = (AnimationDrawable) holderRef.ekv.getDrawable();
                            AniFrame.invalidateDrawable(AniFrame);
                            AniFrame.isVisible();
                            AniFrame.invalidateSelf();
                            AniFrame.setVisible(false, true);
                            AniFrame.start();

                            holderRef.btn.clearFocus();


                            notifyDataSetChanged();

                            // Same cancel-and-repost as in a fresh start, so only the latest
                            // playback's stop runnable remains.
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler = null;
                            }

                            handler = new Handler();
                            handler.post(null);




                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    if (player.isPlaying()) {
                                        player.stop();

                                    }

                                    System.out.println("Milan_kontrola5555: " + pomocnaPozicija);
                                    bgSlikeNormal[pomocnaPozicija] = pomocna;
                                    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                                    notifyDataSetChanged();
                                }
                            };
                            handler.postDelayed(r, pomocna2);


                        } else {
                            // Same restart as the other branch, except that the equalizer view
                            // also loses focus and nothing is printed.
                            player.stop();
                            player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());

                            trajanjesonga_u_ms = player.get_trajanje_ms2();
                            int pomocna2 = player.pripremaresur();
                            player.play();
                            preClickPosition = currentPosition;
                            bgSlikeNormal[position + nmb_ringtonova] = bgSlikeActive[position + nmb_ringtonova];
                            bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];

                            anmSlikeNormal[position + nmb_ringtonova] = anmSlikeActive[position + nmb_ringtonova];
                            anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];


                            holderRef.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
                            AniFrame = (AnimationDrawable) holderRef.ekv.getDrawable();
                            AniFrame.invalidateDrawable(AniFrame);
                            AniFrame.isVisible();
                            AniFrame.invalidateSelf();
                            AniFrame.setVisible(false, true);
                            AniFrame.start();

                            holderRef.btn.clearFocus();
                            holderRef.ekv.clearFocus();


                            notifyDataSetChanged();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler = null;
                            }


                            handler = new Handler();
                            handler.post(null);


                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    if (player.isPlaying()) {
                                        player.stop();

                                    }
                                    bgSlikeNormal[pomocnaPozicija] = pomocna;
                                    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                                    notifyDataSetChanged();
                                }
                            };
                            handler.postDelayed(r, pomocna2);


                        }
                    }
                }


            }
        };





        // Options arrow: restores the last played entry's idle images and stops playback, then
        // toggles this row's panel.
        View.OnClickListener clickMoreHandler = new View.OnClickListener() {

            public void onClick(final View v) {



                // Writes the pending idle images now, because playback stops here and the redraw
                // would otherwise keep showing the active ones.
                bgSlikeNormal[pomocnaPozicija] = pomocna;
                anmSlikeNormal[pomocnaPozicija] = anm_pomocna;



                if (player.isPlaying())
                    player.stop();


                holderRef.btn.clearFocus();

                //kod klika na strelicu postavljam sve vrednosti u 0, resetujem slajd
                for (int i = 0; i < nmb_ringtonova + nmb_notifikacija; i++) {
                    pozSlide[i] = 0;
                }

                // A visible panel is hidden; otherwise only this row's flag is set to 1, because
                // the loop above cleared all the others.
                if (holderRef.rly_slidemn.getVisibility() == View.VISIBLE) {
                    holderRef.rly_slidemn.setVisibility(View.GONE);
                    pozSlide[position] = 0;
                    notifyDataSetChanged();

                } else {
                    pozSlide[position] = 1;
                    notifyDataSetChanged();
                    // The status array is read at index 0 for ring, 3 for alarm, 2 for
                    // notification and 4 for favorite; the contact button's background is not set
                    // here.
                    int slide[] = tonoviRef.slide_statusi(currentPosition);
                    holderRef.bt_setring.setBackgroundResource(slide[0]);
                    holderRef.bt_setalarm.setBackgroundResource(slide[3]);
                    holderRef.bt_setnotif.setBackgroundResource(slide[2]);
                    holderRef.bt_setfavorite.setBackgroundResource(slide[4]);

                    notifyDataSetChanged();
                }



                Integer.valueOf(tonoviRef.read("setas1pt"));
            }

        };

                // The panel button listeners are set here, on every getView, and capture this
                // row's position.
                View.OnClickListener clickM2 = new View.OnClickListener() {

                    // Each panel button restores the pending idle images, stops playback, passes
                    // an action code and the absolute index to Uradi1, and then refreshes its own
                    // background from the status array at the same code. This one uses code 0.
                    public void onClick(final View v1) {

                        bgSlikeNormal[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

                        if (player.isPlaying())
                            player.stop();



                        tonoviRef.Uradi1(0, position + nmb_ringtonova);






                        int slidenovo[] = tonoviRef.slide_statusi(currentPosition);
                        holderRef.bt_setring.setBackgroundResource(slidenovo[0]);
                        notifyDataSetChanged();

                    }
                };

                // Code 3, refreshed from status index 3.
                View.OnClickListener clickM3 = new View.OnClickListener() {

                    public void onClick(final View v2) {

                        bgSlikeNormal[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

                        if (player.isPlaying())
                            player.stop();

                        tonoviRef.Uradi1(3, position + nmb_ringtonova);
                        int slidenovo[] = tonoviRef.slide_statusi(currentPosition);
                        holderRef.bt_setalarm.setBackgroundResource(slidenovo[3]);
                        notifyDataSetChanged();
                    }
                };

                // Code 2, refreshed from status index 2.
                View.OnClickListener clickM4 = new View.OnClickListener() {

                    public void onClick(final View v3) {

                        bgSlikeNormal[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

                        if (player.isPlaying())
                            player.stop();
                        tonoviRef.Uradi1(2, position + nmb_ringtonova);
                        int slidenovo[] = tonoviRef.slide_statusi(currentPosition);
                        holderRef.bt_setnotif.setBackgroundResource(slidenovo[2]);
                        notifyDataSetChanged();
                    }
                };

                // Code 1. It redraws before calling Uradi1 and leaves the button's background
                // unchanged.
                View.OnClickListener clickM5 = new View.OnClickListener() {

                    public void onClick(final View v4) {

                        bgSlikeNormal[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;

                        if (player.isPlaying())
                            player.stop();
                        notifyDataSetChanged();

                        tonoviRef.Uradi1(1, position + nmb_ringtonova);

                    }
                };

                // Code 4, refreshed from status index 4.
                View.OnClickListener clickM6 = new View.OnClickListener() {

                    public void onClick(final View v5) {

                        bgSlikeNormal[pomocnaPozicija] = pomocna;
                        anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                        if (player.isPlaying())
                            player.stop();
                        tonoviRef.Uradi1(4, position+nmb_ringtonova);
                        int slidenovo[] = tonoviRef.slide_statusi(currentPosition);
                        holderRef.bt_setfavorite.setBackgroundResource(slidenovo[4]);
                        notifyDataSetChanged();
                    }
                };


                // Listeners are replaced on every bind, so a recycled panel acts on the row it now
                // shows.
                holderRef.bt_setring.setOnClickListener(clickM2);
                holderRef.bt_setalarm.setOnClickListener(clickM3);
                holderRef.bt_setnotif.setOnClickListener(clickM4);
                holderRef.bt_setcontact.setOnClickListener(clickM5);
                holderRef.bt_setfavorite.setOnClickListener(clickM6);

        // The image button and the name button share one handler, so both start or stop the same
        // entry.
        holder.btn.setOnClickListener(playClickHandler);

        holder.textBtn.setOnClickListener(playClickHandler);

        holder.moreOptions.setOnClickListener(clickMoreHandler);

        return rezultat;
    }

    /**
     * A press restarts the latest equalizer animation and consumes the event; other actions go to
     * the activity's onTouchEvent.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AniFrame.start();
            return true;
        }
        return tonoviRef.onTouchEvent(event);
    }


    /**
     * Exposes the single player this adapter creates, which every row uses.
     */
    public RingtonePlayer getRingtonePlayer() {
        return player;
    }


}
