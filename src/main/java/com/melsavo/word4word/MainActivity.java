/*
 * Start screen of the puzzle game. onCreate starts the ad, analytics, sound and preference
 * helpers, parses the Base64-encoded puzzle assets into the static entries and possibilities lists
 * that other screens read, wires the buttons, and binds to the Play billing service. Once billing
 * connects, a worker thread fills the static skuPrices map; the add-hints icon and the hint shop
 * stay unavailable while that map is empty. onStart, onResume and onPause keep background music,
 * the rate prompt and the hint counter in step with saved preferences. Every button click goes
 * through the single onClick switch.
 */
package com.melsavo.word4word;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
	String TAG = "MS2";
	private InterstitialBuilder appBrainHelper;
	private FirebaseAnalytics analytics;
	SoundPlayer feedback;
	PuzzlePreferences settings;
	Typeface typeface;
	Context appContext;
	/**
	 * Set in onResume and cleared in onPause; the billing worker thread reads it to decide whether
	 * it may show the add-hints icon right away.
	 */
	boolean isResumed = false;
	/**
	 * Puzzle groups parsed by loadIndex; static so other activities can read them, and replaced by
	 * a new list on each loadData call, so older references keep the previous groups.
	 */
	static ArrayList<PyramidGroup> entries = new ArrayList<>();
	/**
	 * Word list parsed by loadPossibilities; cleared and refilled in place rather than replaced.
	 */
	static List<String> possibilities = new ArrayList<>();
	/**
	 * Copied from settings.currentPuzzle just before the game activity starts.
	 */
	static int selectedLevel = 0;
	LocalizedStrings translator;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Lets anonymous listeners and the billing thread reach this activity as a Context.
        appContext = this;

        // The completion callback is empty, so nothing here waits for the ads SDK to finish
        // starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        feedback = new SoundPlayer(this);

        settings = new PuzzlePreferences(this);
        // Forced to English after the preferences object is built; translator lookups and the
        // group language set in loadIndex read this field.
        settings.defaultLanguage = "en";
        translator = new LocalizedStrings();

		// Obtain the FirebaseAnalytics instance.
		analytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		analytics.logEvent("app_open", bundle);

		typeface = Typeface.createFromAsset(getAssets(),"fonts/RussoOne-Regular.ttf");
        // Preloads the exit interstitial that onBackPressed tries to show before the normal back
        // action.
        appBrainHelper = InterstitialBuilder.create().setAdId(AdId.EXIT).setFinishOnExit(this).preload(this);

        // Built once and shared by the share button and the dialog in shareOnFacebook.
        shareContent = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.melsavo.word_pyramid"))
				.build();

        ShareButton shareButton = (ShareButton)findViewById(R.id.fb_share_button);
		shareButton.setShareContent(shareContent);
		shareButton.setOnClickListener(this);

        // Both loaders run synchronously on the UI thread, so parsing the assets delays the end of
        // onCreate. The billing bind that follows returns at once, and its results arrive later.
        loadData();
        initViews();
		setupBilling();
    }

	/**
	 * Routes every button to onClick and picks the sound icon from musicEnabled. The add-hints
	 * icon stays hidden until the billing thread or onResume finds prices.
	 */
	private void initViews() {
		((ImageButton)findViewById(R.id.btStart)).setOnClickListener(this);
		((ImageButton)findViewById(R.id.btQuit)).setOnClickListener(this);
		ImageButton btSound = (ImageButton) findViewById(R.id.btSettings);
		btSound.setOnClickListener(this);
		btSound.setImageResource(settings.musicEnabled ? R.drawable.im_soundon : R.drawable.im_soundoff);
		((ImageView)findViewById(R.id.imAddHints)).setVisibility(View.GONE);

		((TextView)findViewById(R.id.txHints)).setText(Integer.toString(settings.hints));
		((TextView)findViewById(R.id.txHints)).setTypeface(typeface);

		((ImageView)findViewById(R.id.imHints)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imHelp)).setOnClickListener(this);
		((ImageView)findViewById(R.id.imRate)).setOnClickListener(this);
	}

	private void loadData()	{
		entries = new ArrayList<>();
		loadIndex();
		loadPossibilities();
	}

	/**
	 * Lists the four product IDs, then binds to the billing service. The price and purchase query
	 * runs only after the connection callback fires.
	 */
	private void setupBilling() {
		skuList.add("sku_10_hints");
		skuList.add("sku_25_hints");
		skuList.add("sku_60_hints");
		skuList.add("sku_remove_ads");
		final Bundle querySkus = new Bundle();
		// ITEM_ID_LIST is the key under which the billing service expects the product IDs to
		// query.
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		// Connection callbacks arrive on the main thread. The query is moved to a new thread
		// because getSkuDetails is a blocking remote call.
		billingConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				billingService = IInAppBillingService.Stub.asInterface(iBinder);

				Runnable queryRunnable = new Runnable(){
					public void run() {
						try {
							// Arguments are billing API version 3, this app's package, and the
							// in-app product type.
							Bundle purchaseHistory = billingService.getSkuDetails(3, appContext.getPackageName(), "inapp", querySkus);

							int response = purchaseHistory.getInt("RESPONSE_CODE");
							if( response == 0) // Success
							{
								ArrayList<String> ownedSkus = purchaseHistory.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
								ArrayList<String> purchaseDataList = purchaseHistory.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
								ArrayList<String> signatureList = purchaseHistory.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
								String continuationToken = purchaseHistory.getString("INAPP_CONTINUATION_TOKEN");

								ArrayList<String> skuL = purchaseHistory.getStringArrayList("DETAILS_LIST");

								// Prices are rebuilt from scratch, keyed by productId. A malformed
								// JSON entry is logged and skipped, and the remaining entries are
								// still stored.
								skuPrices.clear();
								for(String entry : skuL) {
									try {
										JSONObject jObject = new JSONObject(entry);
										String id = jObject.getString("productId");
										String price = jObject.getString("price");
										skuPrices.put(id, price);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								// The view may only be changed from the UI thread, so the change
								// is posted there. If the activity is paused, onResume shows the
								// icon later from skuPrices.
								if(skuPrices.size() > 0 && isResumed) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											((ImageView)findViewById(R.id.imAddHints)).setVisibility(View.VISIBLE);
										}
									});
								}

								// A null purchase list ends processing. An empty list posts
								// exactly one onHintsBought write.
								if( purchaseDataList == null)
									return;

								if(purchaseDataList.size() == 0) {
									onHintsBought();
									return;
								}

								// Each owned product posts one preference write to the main
								// looper. The writes run in list order, and only the product ID
								// decides which handler runs.
								for (int i = 0; i < purchaseDataList.size(); ++i) {
									String purchaseData = purchaseDataList.get(i);
									String signature = signatureList.get(i);
									if(ownedSkus.get(i).equals("sku_remove_ads")) {
										onRemoveAdsBought();
									} else {
										onHintsBought();
									}
								}
							}

						} catch (RemoteException e) {
							e.printStackTrace();
						}
					} // run
				};

				Thread queryThread = new Thread(queryRunnable);
				queryThread.start();
			}
			@Override
			public void onServiceDisconnected(ComponentName componentName) {
				// Static and public, so any class reading it sees null once the service is gone.
				billingService = null;
			}
		};

		// Android rejects implicit service intents, so the package is set explicitly. If
		// bindService throws, the message is logged, billing never connects and skuPrices stays
		// empty.
		try {
			// Create the intent
			Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");

			// Set the explicit package
			billingIntent.setPackage("com.android.vending");

			// Use the intent to bind to the service
			this.bindService(billingIntent, billingConnection, Context.BIND_AUTO_CREATE);
		}
		catch(java.lang.RuntimeException e) {
			Log.d(TAG,e.getMessage());
		}

	}


    /**
     * Parses the pyramid asset into entries, one group holding one word per record, and returns
     * the number of groups. After decoding, the data holds records of the form WORD, tab,
     * comma-separated answers, newline. Every record, including the last, must end with a newline;
     * otherwise indexOf returns -1 and substring throws.
     */
    private int loadIndex()	{
		Log.d(TAG,"Loading Index: Start");
		String line = "";
		String word;
		String answers;
		String language = settings.defaultLanguage.toUpperCase();
		try {
			InputStream is = getAssets().open("en_pyramid");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			// Only the first line of the asset is read, so the whole encoded data set must sit on
			// that line.
			line = reader.readLine();
			reader.close();
			line = new String(android.util.Base64.decode(line, android.util.Base64.DEFAULT));
			// The remainder keeps its leading newline, so the loop stops when only the final
			// newline is left. For example, "A\tB, C\nD\tE\n" gives word A with answers B and C
			// and remainder "\nD\tE\n". The next pass gives word D, because the trim drops the
			// newline, with answer E, leaving "\n", which ends the loop.
			while(line != null && !line.equals("\n"))
			{
				PyramidGroup g = new PyramidGroup();
				g.language = language;
				entries.add(g);
				int lastIndex = entries.size() - 1;
				entries.get(lastIndex).words.add(new PyramidWord());
				int lastWordIndex = entries.get(lastIndex).words.size() - 1;

				// Everything before the first tab is the word; the trim also strips the newline
				// carried over from the previous record.
				word = line.substring(0,line.indexOf("\t"));
				word = word.toUpperCase().trim();
				entries.get(lastIndex).words.get(lastWordIndex).word = word;

				answers = line.substring(line.indexOf("\t") + 1);
				answers = answers.toUpperCase();
				line = answers.substring(answers.indexOf("\n"));
				answers = answers.substring(0, answers.indexOf("\n"));

				// Splitting on commas with any surrounding whitespace gives at least one answer
				// per record, which is an empty string when nothing follows the tab.
				entries.get(lastIndex).words.get(lastWordIndex).answers.addAll(Arrays.asList(answers.split("\\s*,\\s*")));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If the asset cannot be opened or read, no groups are added and the count covers only
		// what entries already held.
		int count = entries.size();
		Log.d(TAG,"DONE loading index. " + Integer.toString(count));
		return count;

	}

    /**
     * Reads one Base64 line from the possibilities asset, decodes it, uppercases it and splits it
     * on commas into possibilities.
     */
    private void loadPossibilities() {
		Log.d(TAG,"Loading Possibilities: Start");
		String line = "";
		try {
			String language = "en";

			InputStream is = getAssets().open(language + "_possibilities");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			line = reader.readLine();
			reader.close();
			line = new String(android.util.Base64.decode(line, android.util.Base64.DEFAULT));
			line = line.toUpperCase();
			// Cleared only after reading and decoding succeed, so an IOException leaves the
			// previous list intact.
			possibilities.clear();
			possibilities.addAll(Arrays.asList(line.split("\\s*,\\s*")));
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.d(TAG,"DONE loading possibilities.");
	}

	private void onRateClicked() {
		showRateDialog();
	}

	ShareLinkContent shareContent;
	private void shareOnFacebook() {
		ShareDialog shareDialog = new ShareDialog(this);
		// When the dialog cannot show this content, the click does nothing.
		if (shareDialog.canShow(shareContent)) {
			shareDialog.show(shareContent);
		}

	}

	/**
	 * Reuses the shared yes/no layout with its OK row hidden. The dialog is not cancelable, so
	 * only the two buttons close it.
	 */
	private void showQuitDialog() {
		final Dialog dialog = new Dialog(this);
		typeface = Typeface.createFromAsset(getAssets(),"fonts/RussoOne-Regular.ttf");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_yes_no);

		((LinearLayout)dialog.findViewById(R.id.llOkDialog)).setVisibility(View.GONE);
		Button btCancel = (Button)dialog.findViewById(R.id.btDialogNo);
		btCancel.setTypeface(typeface);
		View.OnClickListener clickCancel =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the system UI again on the way out, as onResume does.
				new ViewFader(appContext).hideSystemUi();
				dialog.dismiss();
			}
		};

		btCancel.setOnClickListener(clickCancel);
		btCancel.setText(translator.getText(settings.defaultLanguage,"no"));

		Button btQuit = (Button)dialog.findViewById(R.id.btDialogYes);
		btQuit.setText(translator.getText(settings.defaultLanguage,"yes"));
		btQuit.setTypeface(typeface);
		View.OnClickListener clickQuit =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ViewFader(appContext).hideSystemUi();
				dialog.dismiss();
				// Goes through this activity's back handling, so the exit interstitial gets a
				// chance to show before the default back action.
				onBackPressed();
			}
		};

		btQuit.setOnClickListener(clickQuit);

		TextView tv = (TextView)dialog.findViewById(R.id.txDialogQuestion);
		tv.setTypeface(typeface);
		tv.setText(translator.getText(settings.defaultLanguage,"q_quit_game"));
		TextView tc = (TextView)dialog.findViewById(R.id.txDialogCaption);
		tc.setTypeface(typeface);
		tc.setText(translator.getText(settings.defaultLanguage,"question"));

		dialog.show();
	}

	/**
	 * Both answers clear rateEnabled and save it, so the onStart prompt stops appearing once the
	 * user answers either way. Only Yes opens the store page.
	 */
	private void showRateDialog() {
		final Dialog dialog = new Dialog(this);
		typeface = Typeface.createFromAsset(getAssets(),"fonts/RussoOne-Regular.ttf");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_yes_no);

		((LinearLayout)dialog.findViewById(R.id.llOkDialog)).setVisibility(View.GONE);
		Button btCancel = (Button)dialog.findViewById(R.id.btDialogNo);
		btCancel.setTypeface(typeface);
		View.OnClickListener clickCancel =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ViewFader(appContext).hideSystemUi();
				dialog.dismiss();
				settings.rateEnabled = false;
				settings.savePreferences();
			}
		};

		btCancel.setOnClickListener(clickCancel);
		btCancel.setText(translator.getText(settings.defaultLanguage,"no"));

		Button btRate = (Button)dialog.findViewById(R.id.btDialogYes);
		btRate.setText(translator.getText(settings.defaultLanguage,"yes"));
		btRate.setTypeface(typeface);
		View.OnClickListener clickRate =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ViewFader(appContext).hideSystemUi();
				dialog.dismiss();
				settings.rateEnabled = false;
				settings.savePreferences();

				String url = "https://play.google.com/store/apps/details?id=com.melsavo.word4word";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		};

		btRate.setOnClickListener(clickRate);

		TextView tv = (TextView)dialog.findViewById(R.id.txDialogQuestion);
		tv.setTypeface(typeface);
		tv.setText(translator.getText(settings.defaultLanguage,"rate_text"));
		TextView tc = (TextView)dialog.findViewById(R.id.txDialogCaption);
		tc.setTypeface(typeface);
		tc.setText(translator.getText(settings.defaultLanguage,"rate_title"));

		dialog.show();
	}

	private void openHelp() {
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}

	/**
	 * Flips musicEnabled, updates the icon, starts or stops the music service to match, then saves
	 * the flag.
	 */
	private void toggleSound() {
		ImageButton btSound = (ImageButton) findViewById(R.id.btSettings);
		if(settings.musicEnabled) {
			settings.musicEnabled = false;
			btSound.setImageResource(R.drawable.im_soundoff);
			stopMusic();
		}
		else {
			settings.musicEnabled = true;
			btSound.setImageResource(R.drawable.im_soundon);
			// Uses the same song index that onStart passes.
			startMusic(2);
		}
		settings.savePreferences();
	}

	/**
	 * From here the shop opens only after billing has stored at least one price.
	 */
	private void openHintShop() {
		if(skuPrices.size() == 0)
			return;
		Intent intent = new Intent(this, HintShopActivity.class);
		startActivity(intent);
	}

	/**
	 * The index is passed as the songindex extra. Starting a service that is already running
	 * delivers the new intent to it instead of creating a second instance.
	 */
	private void startMusic(int songIndex) {
		Intent sound_service = new Intent(this, BackgroundMusic.class);
		sound_service.putExtra("songindex",songIndex);
		startService(sound_service);
	}

	/**
	 * Publishes the saved puzzle index through the static selectedLevel before the game activity
	 * starts.
	 */
	private void startGame() {
		selectedLevel = settings.currentPuzzle;
		Intent intent = new Intent(this, MainGame.class);
		startActivity(intent);
	}

	private void stopMusic () {
		stopService(new Intent(this, BackgroundMusic.class));
	}

	/**
	 * Called from the billing worker thread. Posting to the main looper keeps the preference write
	 * on the UI thread.
	 */
	public void onRemoveAdsBought() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				settings.adsRemoved = true;
				settings.savePreferences();
			}
		};
		mainHandler.post(myRunnable);
	}

	/**
	 * Posted to the main thread the same way as onRemoveAdsBought, but this write sets adsRemoved
	 * to false.
	 */
	public void onHintsBought() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				settings.adsRemoved = false;
				settings.savePreferences();
			}
		};
		mainHandler.post(myRunnable);
	}

    @Override
    public void onBackPressed()
    {
        // show returns false when no interstitial is displayed; only then does the default back
        // behavior run.
        if(!appBrainHelper.show(this)) {
            super.onBackPressed();
        }
    }

	/**
	 * One dispatcher for every click listener registered in onCreate and initViews.
	 */
	@Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.btStart:
	            startGame();
                break;

	        case R.id.btQuit:
		        showQuitDialog();
		        break;

            case R.id.btSettings:
	            toggleSound();
                break;

	        case R.id.imHints:
		        openHintShop();
		        break;

	        case R.id.imHelp:
		        openHelp();
		        break;

	        case R.id.imRate:
	            onRateClicked();
				break;

			case R.id.fb_share_button:
				shareOnFacebook();
				break;

        }
    }

	/**
	 * isResumed is cleared so the billing thread leaves the icon alone. Enabled music stops here
	 * and is started again only in onStart.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;

		if(settings.musicEnabled)
			stopMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;

		new ViewFader(this).hideSystemUi();

        // Reloaded on every resume so that values saved elsewhere while this activity was paused
        // appear here.
        settings.loadPreferences();

		String hints = Integer.toString(settings.hints);
		// Three-digit counts get the smaller size: 99 shows at 18sp and 100 at 14sp.
		if(settings.hints > 99)
			((TextView)findViewById(R.id.txHints)).setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14);
		else
			((TextView)findViewById(R.id.txHints)).setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 18);
		// single digits and counts containing "11" get a trailing space
		if(settings.hints < 10 || hints.contains("11"))
			((TextView)findViewById(R.id.txHints)).setText(Integer.toString(settings.hints) + " ");
		else
			((TextView)findViewById(R.id.txHints)).setText(Integer.toString(settings.hints));

		// Covers the case where billing finished while the activity was paused and did not show
		// the icon.
		if(skuPrices.size() > 0) {
			((ImageView)findViewById(R.id.imAddHints)).setVisibility(View.VISIBLE);
		}
    }

	@Override
	protected void onStart() {
		super.onStart();

		long installDate = 0;
		try {
			installDate = this.getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
			Calendar c = Calendar.getInstance();
			long now = c.getTimeInMillis();

			// toDays truncates, so the prompt needs at least three whole days since first install.
			// Two days and 23 hours gives 2 and shows nothing. If the package lookup fails, the
			// prompt is skipped but music still starts.
			long days = TimeUnit.MILLISECONDS.toDays(now - installDate);

			if(days > 2 && settings.rateEnabled)
				showRateDialog();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if(settings.musicEnabled)
		{
			startMusic(2);
		}
	}

	/**
	 * Set when the service connects and nulled when it disconnects. It is static and public, so it
	 * is shared with any class that reads it.
	 */
	public static IInAppBillingService billingService;
	/**
	 * Maps productId to price text. It is written by the billing worker thread and read on the UI
	 * thread, and while it is empty the add-hints icon stays hidden and the shop stays closed.
	 */
	public static HashMap<String, String> skuPrices = new HashMap<>();
	ArrayList<String> skuList = new ArrayList<>();
	ServiceConnection billingConnection;
}
