/*
 * Lets a logged-in user view, save and clear a price alert for one futures instrument, and shows
 * the instrument's current sell and buy quotes. An alert has an upper bound, a lower bound and an
 * expiry of 24, 48 or 72 hours. The alert is cached in SharedPreferences as "max#min#hours" under
 * "quota|"+stockid. onStart parses that entry into the max/min/expirehour fields, and onCreateView
 * copies whatever those fields already hold into the inputs. onResume re-reads the account and
 * either prompts for login or runs initData, whose server reply overwrites the inputs. The save
 * and clear buttons share setQuotaTask, so starting one cancels a pending one. A toolbar button
 * shows a popup of live, group and expert links that closes itself after five seconds.
 */
package com.selrotec.zxgpcgb.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityChart;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityRegisterAccount;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.retrofit.HTTPRequestHelper;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsRandomSelect;
import com.selrotec.zxgpcgb.utils.UtilsStartWeChat;
import com.selrotec.zxgpcgb.view.MyPopupView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 期货预警
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class FragmentFutureQuota extends Fragment {

	Button btnsave;
	// Expiry choices; the checked one becomes expirehour "24", "48" or "72" when save or clear is
	// pressed.
	RadioButton expired24;
	RadioButton expired48;
	RadioButton expired72;
	private EditText maxTxt;
	private EditText minTxt;
	private ProgressBar mProgressBar;
	// Host activity, set in onCreateView; used for toasts and for the analytics calls in onResume
	// and onPause.
	private Context context = null;
	private TextView stocknametxt;
	// Preferences file opened in onCreateView and read in onStart for the account and the cached
	// alert.
	SharedPreferences sp = null;
	MyPopupView popupView = null;

	// Same preferences file, reopened on every onResume; the save and clear callbacks write the
	// cached alert through it.
	private SharedPreferences sp1;

	private TextView buytxt;
	private TextView selltxt;
	// Sent with every request and used to build the cache key "quota|"+stockid.
	private String stockid;
	private String stockName;

	// Latest alert fetch; kept so a repeated initData call can cancel the one still running.
	private AsyncTask receiveDataTask;

	// Shared by the save and the clear button, so a press of either cancels whichever of the two
	// is still pending.
	private AsyncTask setQuotaTask;

	// Latest instrument-detail fetch, replaced in the same cancel-then-restart way.
	private AsyncTask receiveDetailTask;


	// "" means no login; save, clear and onResume then show the login dialog instead of calling
	// the server.
	private String account;
	// Alert values as strings: filled by onStart from the cache, or from the inputs when a button
	// is pressed. expirehour keeps its old value when no radio button is checked.
	private String max;
	private String min;
	private String expirehour;

	public FragmentFutureQuota(String stockId, String name) {
		this.stockid = stockId;
		this.stockName = name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the returned view is attached by the fragment machinery.
		View view = inflater.inflate(R.layout.ifuture_quota_fragment, null, false);

		context  = getActivity();
		sp = getActivity().getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);

		stocknametxt = (TextView)view.findViewById(R.id.stocknametxt);

		buytxt = (TextView)view.findViewById(R.id.buytxt);
		selltxt = (TextView)view.findViewById(R.id.selltxt);

		mProgressBar = (ProgressBar) view.findViewById(R.id.mProgressBar);
		btnsave = (Button) view.findViewById(R.id.btnsave);
		expired24 = (RadioButton) view.findViewById(R.id.expired24);
		expired48 = (RadioButton) view.findViewById(R.id.expired48);
		expired72 = (RadioButton) view.findViewById(R.id.expired72);
		minTxt = (EditText) view.findViewById(R.id.minTxt);
		maxTxt = (EditText) view.findViewById(R.id.maxTxt);
		// Fields are filled in onStart, which runs after this, so they hold values only when the
		// view is re-created later.
		minTxt.setText(min);
		maxTxt.setText(max);
		// A value other than the three known hours leaves every radio button in its layout state.
		if ("24".equalsIgnoreCase(expirehour)) {
			expired24.setChecked(true);
		} else if ("48".equalsIgnoreCase(expirehour)) {
			expired48.setChecked(true);
		} else if ("72".equalsIgnoreCase(expirehour)) {
			expired72.setChecked(true);
		}

		//创建popupWindow
		View v = inflater.inflate(R.layout.popup_view,null);
		// Match-parent width, closes on an outside touch. The non-null background drawable is what
		// lets outside touches dismiss it on older platforms.
		popupWindows = new PopupWindow();
		popupWindows.setContentView(v);
		popupWindows.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindows.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindows.setOutsideTouchable(true);
		popupWindows.setBackgroundDrawable(new ColorDrawable(0));
		popupWindows.setFocusable(true);

		bt_zhibo = (LinearLayout) view.findViewById(R.id.bt_zhibo);
		//toolbar设置
		final Toolbar toolbar = (Toolbar) view.findViewById(R.id.title_layout);
		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Required so onOptionsItemSelected receives the toolbar's home (up) button.
		setHasOptionsMenu(true);


		// Both group entries open the same banner target held in CustomApplication.
		v.findViewById(R.id.pop_quna).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UtilsRandomSelect.startString(getActivity(),CustomApplication.bannerContentActionUrlNative,CustomApplication.bannerContentTitle);
			}
		});

		v.findViewById(R.id.pop_qunb).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UtilsRandomSelect.startString(getActivity(),CustomApplication.bannerContentActionUrlNative,CustomApplication.bannerContentTitle);
			}
		});

		v.findViewById(R.id.pop_live).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), ActivityWebs.class);
				Bundle b = new Bundle();
				// The user id is appended to the stored LiveUrl, or to the default one.
				String Url;
				//从LiveUrl 拿url
				Url = "" + SharedPreferencesUtils.getParam(getActivity(),"LiveUrl",
						SharedPreferencesUtils.getParam(getActivity(),"LiveUrl","http://live.quotes.example/Mobile/Live/Index?appid=YOUR_APP_ID"));
				// Adds the user id as a query parameter: a URL without "?" gets "?uid=42"
				// appended, and one that already has a query gets "&uid=42".
				Url = Url + (Url.contains("?") ? "&uid=" : "?uid=") +
								SharedPreferencesUtils.getParam(getActivity(), "UserID", "");
				b.putString("Url",(Url));
				b.putString("Title","加入直播");
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		v.findViewById(R.id.pop_zhuanjia).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is closed first so the dialog is not shown beneath it.
				popupWindows.dismiss();
				UtilsStartWeChat.showAlterDialog(getActivity(),"");
			}
		});


		bt_zhibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Anchored under the toolbar; the delayed task closes it after 5000 ms unless the
				// user already has.
				popupWindows.showAsDropDown(toolbar,0,0);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						popupWindows.dismiss();
					}
				},5000);
			}
		});


		view.findViewById(R.id.btnclear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(account)) {
					setDialog();
				} else {
					min = minTxt.getText().toString();
					max = maxTxt.getText().toString();

					if (expired24.isChecked()) {
						expirehour = "24";
					} else if (expired48.isChecked()) {
						expirehour = "48";
					} else if (expired72.isChecked()) {
						expirehour = "72";
					}
					// Cancels a pending save or clear, since both use this one handle.
					if (setQuotaTask != null && !setQuotaTask.isCancelled()) {
						setQuotaTask.cancel(true);
						setQuotaTask = null;
					}
					// Shows the progress bar, calls deleteQuota off the main thread, and hides the
					// bar again once the reply arrives.
					setQuotaTask = new AsyncTask<Void, Void, String>() {
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							mProgressBar.setVisibility(View.VISIBLE);
						}

						@Override
						protected String doInBackground(Void... voids) {
							return HTTPRequestHelper.deleteQuota(stockid, account);
						}

						@Override
						protected void onPostExecute(String s) {
							super.onPostExecute(s);
							mProgressBar.setVisibility(View.GONE);
							try {
								JSONObject jsonObject = new JSONObject(s);
								String status = jsonObject.getString("status");
								// Status "0" means the server removed the alert. Any other status
								// shows the failure toast. A null or unparseable reply throws
								// inside the try and is only printed.
								if ("0".equals(status)) {
									SharedPreferences.Editor edit = sp1.edit();
									// An empty value makes onStart skip parsing, so no stale
									// bounds come back on the next start.
									edit.putString("quota|"+stockid, "");
									edit.commit();

									minTxt.setText("");
									maxTxt.setText("");
									expired24.setChecked(true);
									expired48.setChecked(false);
									expired72.setChecked(false);
									Toast.makeText(context, context.getResources().getString(R.string.clear_success), Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context, context.getResources().getString(R.string.clear_failed), Toast.LENGTH_SHORT).show();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}.execute(null, null, null);
				}
			}
		});


		btnsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(account)) {
					setDialog();
				} else {
					min = minTxt.getText().toString();
					max = maxTxt.getText().toString();

					if (expired24.isChecked()) {
						expirehour = "24";
					} else if (expired48.isChecked()) {
						expirehour = "48";
					} else if (expired72.isChecked()) {
						expirehour = "72";
					}

					// At least one bound must be non-blank. For example, min "" and max "3500"
					// passes, while two blank boxes show the "enter a value" toast.
					if ((min != null && !"".equals(min.trim())) || (max != null && !"".equals(max.trim()))) {
						// Blank only when no radio button was ever checked and no cached expiry
						// exists.
						if (expirehour != null && !"".equals(expirehour.trim())) {

							if (setQuotaTask != null && !setQuotaTask.isCancelled()) {
								setQuotaTask.cancel(true);
								setQuotaTask = null;
							}
							setQuotaTask = new AsyncTask<Void, Void, String>() {
								@Override
								protected void onPreExecute() {
									super.onPreExecute();
									mProgressBar.setVisibility(View.VISIBLE);
								}

								@Override
								protected String doInBackground(Void... voids) {
									return HTTPRequestHelper.setQuota(stockid, max, min, expirehour, account);
								}

								@Override
								protected void onPostExecute(String s) {
									super.onPostExecute(s);
									mProgressBar.setVisibility(View.GONE);
									try {
										JSONObject jsonObject = new JSONObject(s);
										// The server's message is shown whatever its status; a
										// reply without "message" shows nothing.
										if (jsonObject.has("message")) {
											String message = jsonObject.getString("message");
											Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Written after any reply, including one that failed to parse.
									// For example, max "3500", min "" and 24 hours store
									// "3500##24", the form onStart splits on "#".
									SharedPreferences.Editor edit = sp1.edit();
									edit.putString("quota|"+stockid, max + "#" + min + "#" + expirehour);
									edit.commit();


									// Asks the chart activity, through its static ichart
									// reference, to show its fragment at index 1.
									ActivityChart.ichart.showFragment(1);

								}
							}.execute(null, null, null);

						} else {
							Toast.makeText(context, "请设置预警时间", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "请至少输入一个预警值", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Fills the name and quotes as soon as the view exists; the alert itself is loaded later
		// by initData from onResume.
		initDetail();
		return view;
	}

	// Fetches this account's alert for stockid. Accepts either a "data" array, of which only the
	// first element is read, or the fields directly on the top-level object. Only a status of "0"
	// updates the inputs.
	private void initData() {
		if (receiveDataTask != null && !receiveDataTask.isCancelled()) {
			receiveDataTask.cancel(true);
			receiveDataTask = null;
		}
		receiveDataTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... voids) {
				return HTTPRequestHelper.getQuota(stockid, account);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				if (s != null) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (jsonObject.has("status")) {
							String status = jsonObject.getString("status");
							if ("0".equals(status)) {

								if (jsonObject.has("data")) {

									JSONArray jsonArray = jsonObject.getJSONArray("data");
									// Reads element 0 only; an empty array throws here, the
									// exception is caught below, and the inputs keep their values.
									for (int i = 0; i < 1; i++) {
										JSONObject o = (JSONObject) jsonArray.get(i);

										if (o.has("min")) {
											minTxt.setText(o.getString("min"));
										}
										if (o.has("max")) {
											maxTxt.setText(o.getString("max"));
										}
										if (o.has("expirehour")) {
											// Local variable shadowing the field, so the server's
											// expiry updates only the radio buttons and not the
											// expirehour field.
											String expirehour = o.getString("expirehour");
											if ("24".equals(expirehour)) {
												expired24.setChecked(true);
											} else if ("48".equals(expirehour)) {
												expired48.setChecked(true);
											} else if ("72".equals(expirehour)) {
												expired72.setChecked(true);
											}
										}
									}

								} else {

									if (jsonObject.has("min")) {
										minTxt.setText(jsonObject.getString("min"));
									}
									if (jsonObject.has("max")) {
										maxTxt.setText(jsonObject.getString("max"));
									}
									if (jsonObject.has("expirehour")) {
										String expirehour = jsonObject.getString("expirehour");
										if ("24".equals(expirehour)) {
											expired24.setChecked(true);
										} else if ("48".equals(expirehour)) {
											expired48.setChecked(true);
										} else if ("72".equals(expirehour)) {
											expired72.setChecked(true);
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}.execute(null, null, null);
	}


	// Shows the instrument name, then fetches its detail and puts "s" into the sell text and "b"
	// into the buy text.
	private void initDetail() {

		stocknametxt.setText(stockName);
		if (receiveDetailTask != null && !receiveDetailTask.isCancelled()) {
			receiveDetailTask.cancel(true);
			receiveDetailTask = null;
		}
		receiveDetailTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... params) {
				return HTTPRequestHelper.getFutureDetail(stockid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				if (s != null) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						JSONObject object = jsonObject.getJSONObject("data");
						if (object.has("margin")) {
							String margin = object.getString("margin");
							// A non-numeric margin throws here, and because the catch is below,
							// the sell and buy texts are then also left unset.
							Float marginValue = Float.parseFloat(margin);
							if (marginValue > 0) {

							} else if (marginValue == 0) {

							} else if (marginValue < 0) {
							}
						}

						if (object.has("s")) {
							selltxt.setText(object.getString("s"));
						}

						if (object.has("b")) {
							buytxt.setText(object.getString("b"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute(null, null, null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Read here first so save and clear have an account value even before onResume re-reads
		// it.
		account = sp.getString("ACCOUNT", "");

		String quotadata = sp.getString("quota|" + stockid, "");
		if (!"".equals(quotadata)) {
			// "3500##24" gives firstHash 4 and lastHash 5, so max is "3500", min is "" and expirehour is
			// "24"; "#440#24" (no upper bound) gives firstHash 0, so max is "" and min is "440".
			int firstHash = quotadata.indexOf("#");
			int lastHash = quotadata.lastIndexOf("#");
			// A cached entry without "#" leaves the fields as they were.
			if (firstHash >= 0) {
				max = quotadata.substring(0, firstHash);
				min = quotadata.substring(firstHash + 1,lastHash);
				expirehour = quotadata.substring(lastHash + 1);
			}
		}
	}
	private LinearLayout zhiBo;
	// Toolbar button that opens popupWindows.
	private LinearLayout bt_zhibo;
	private PopupWindow popupWindows;

	@Override
	public void onResume() {
		super.onResume();

		// Page tracking starts here and is ended in onPause, so the pair brackets each visible
		// period.
		MobclickAgent.onPageStart("预警页面");
		MobclickAgent.onResume(context);

		//弹窗
		if (popupView != null) {
			popupView.dismiss();
			popupView = null;
		}


		// Reopened and re-read on each resume, so the login check and initData use the ACCOUNT
		// stored at that moment.
		sp1 = getActivity().getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
		account = sp1.getString("ACCOUNT", "");
		if ("".equals(account)) {
			setDialog();
		} else {
			initData();
		}
	}

	// Login prompt. "Register" opens ActivityRegisterAccount with an "origin" extra and "Login"
	// opens ActivityLoginAccount with a "login" extra, both with empty values.
	private void setDialog() {
		new AlertDialog.Builder(getActivity())
				.setIcon(R.mipmap.ic_launcher).setTitle("温馨提示 ：")
				.setMessage("您需要登录之后才能设置预警哦")
				.setNegativeButton("注册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(), ActivityRegisterAccount.class);
						Bundle bundle = new Bundle();
						bundle.putString("origin","");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				})
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(), ActivityLoginAccount.class);
						Bundle bundle = new Bundle();
						bundle.putString("login","");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				})
				.create().show();
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("预警页面");
		MobclickAgent.onPause(context);
	}

	// The up button finishes the host activity; every item, including home, is still passed on to
	// the superclass for its return value.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
