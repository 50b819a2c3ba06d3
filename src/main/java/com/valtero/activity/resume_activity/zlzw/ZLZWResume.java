/*
 * Drives a resume-completion screen: it shows whether the server reports each section as filled
 * in, opens an editor screen for each section, and uploads a personal photo. On create it shows
 * the loading view and starts two background fetches, one for the resume texts kept in ResumeDto
 * and one for the first stored image. Every onResume fetches the completeness flags, which reach
 * the TextViews through handler. Text editors are started for a result and hand back an edited
 * "describe" string that replaces the matching ResumeDto field, so the next opening is prefilled.
 * Photo handling runs from a permission check to the photo screen or a source picker, then
 * compression and upload, with photoId and a locally saved copy linking the steps.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.ChangeHeadActivity;
import com.valtero.http.ZLZW.Dto.PromotionResumeDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeExistPartDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeImgDto;
import com.valtero.http.ZLZW.GetPromotionResumeExistPartRequest;
import com.valtero.http.ZLZW.GetPromotionResumeExistPartResponse;
import com.valtero.http.ZLZW.GetPromotionResumeImgRequest;
import com.valtero.http.ZLZW.GetPromotionResumeImgResponse;
import com.valtero.http.ZLZW.GetPromotionResumeRequest;
import com.valtero.http.ZLZW.GetPromotionResumeResponse;
import com.valtero.http.ZLZW.SavePromotionResumeImgRequest;
import com.valtero.http.ZLZW.SavePromotionResumeImgResponse;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.http.entity.CommonDialogDto;
import com.valtero.ui.LoadingView;
import com.valtero.util.BitmapUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * 《职来职往》简历填写
 */
public class ZLZWResume extends BasicActivity implements View.OnClickListener {

	/**
	 * The value 1 is also used literally when startTakePhoto opens ChangeHeadActivity, and case 1
	 * in onActivityResult handles that reply.
	 */
	public static final int ZLZW_REQUEST_CODE = 1;

	/**
	 * Request codes for the text-section editors (111 to 117) and the photo screen (118). When an
	 * editor returns result code 2000, onActivityResult maps each text code back to the ResumeDto
	 * setter it fills.
	 */
	public static final int OTHER_SKILL_CODE = 111;
	public static final int LIFE_STORY_CODE = 112;
	public static final int CHARACTER_CODE = 113;
	public static final int DREAM_CODE = 114;
	public static final int HOBBY_CODE = 115;
	public static final int MOTTO_CODE = 116;
	public static final int OTHER_INFORMATION_CODE = 117;
	public static final int PHOTO_CODE = 118;

	/**
	 * Bound by ButterKnife.inject in onCreate. Each rl* row opens one section, and the tv* label
	 * of the same section shows whether it is complete.
	 */
	@InjectView(R.id.tv_person_basic)
	TextView tvPersonBasic;
	@InjectView(R.id.rl_person_basic)
	RelativeLayout rlPersonBasic;
	@InjectView(R.id.tv_family_members)
	TextView tvFamilyMembers;
	@InjectView(R.id.rl_family_members)
	RelativeLayout rlFamilyMembers;
	@InjectView(R.id.tv_other_skills)
	TextView tvOtherSkills;
	@InjectView(R.id.rl_other_skills)
	RelativeLayout rlOtherSkills;
	@InjectView(R.id.tv_life_story)
	TextView tvLifeStory;
	@InjectView(R.id.rl_life_story)
	RelativeLayout rlLifeStory;
	@InjectView(R.id.tv_character)
	TextView tvCharacter;
	@InjectView(R.id.rl_character)
	RelativeLayout rlCharacter;
	@InjectView(R.id.tv_dream)
	TextView tvDream;
	@InjectView(R.id.rl_dream)
	RelativeLayout rlDream;
	@InjectView(R.id.tv_hobby)
	TextView tvHobby;
	@InjectView(R.id.rl_hobby)
	RelativeLayout rlHobby;
	@InjectView(R.id.tv_motto)
	TextView tvMotto;
	@InjectView(R.id.rl_motto)
	RelativeLayout rlMotto;
	@InjectView(R.id.tv_other_information)
	TextView tvOtherInformation;
	@InjectView(R.id.rl_other_information)
	RelativeLayout rlOtherInformation;
	@InjectView(R.id.tv_photo)
	TextView tvPhoto;
	@InjectView(R.id.rl_personal_photo)
	RelativeLayout rlPersonalPhoto;
	/**
	 * ivPhoto and tvPhoto take turns: when a photo is shown the image is visible and tvPhoto is
	 * hidden, and the reverse when no local photo exists after the photo screen returns.
	 */
	@InjectView(R.id.iv_photo)
	ImageView ivPhoto;
	@InjectView(R.id.ll_zlzw_resume)
	LinearLayout llZlzwResume;
	@InjectView(R.id.loadingView)
	LoadingView loadingView;

	/**
	 * Replaced as a whole each time the completeness request succeeds. checkZLZWExistPart reads it
	 * when the user confirms.
	 */
	private PromotionResumeExistPartDto ExistPartDto = new PromotionResumeExistPartDto(); // 获取简历填写情况
	/**
	 * Its text fields are sent to each editor as the "describe" extra and overwritten with what
	 * the editor returns, so a reopened editor starts from the latest local text.
	 */
	private PromotionResumeDto ResumeDto = new PromotionResumeDto(); // 获取简历数据，只需要关心里面的说明文字，其他不需要操心
	private String dialogTitle = "您的简历还不完整哦";
	private String dialogDescribe = "简历越完善通过筛选的几率就越大。\n用你的故事打动导演吧。";
	private String dialogMakeSure = "继续完善";
	private String dialogCancle = "决然离去";

	/**
	 * Used only as a Message.what for handler. It shares the value 111 with OTHER_SKILL_CODE, but
	 * the two never meet because one is a message code and the other a request code.
	 */
	private final static int PromotionResumeExistPart = 111; // 获得简历填写情况

	/**
	 * Order matters: inject must run before initViewClick and the loadingView calls, because both
	 * use the bound fields. Of the startup fetches, only the outcomes of getImgFromService and its
	 * image download hide the loading view again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zlzw_activity_resume);
		ButterKnife.inject(this);

		setToolBars("报名《职来职往》补充简历");
		initViewClick();
		loadingView.setTv("加载中");
		loadingView.setVisibility(View.VISIBLE);
		getResumeFromService();
		getImgFromService();
	}

	/**
	 * Only the rows get listeners. onClick dispatches on the clicked view's id.
	 */
	private void initViewClick() {
		rlPersonBasic.setOnClickListener(this);
		rlFamilyMembers.setOnClickListener(this);
		rlOtherSkills.setOnClickListener(this);
		rlLifeStory.setOnClickListener(this);
		rlCharacter.setOnClickListener(this);
		rlDream.setOnClickListener(this);
		rlHobby.setOnClickListener(this);
		rlMotto.setOnClickListener(this);
		rlOtherInformation.setOnClickListener(this);
		rlPersonalPhoto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The basic-info and family screens are started without a result, so their changes appear
		// only through the completeness refresh in onResume. The other text sections pass their
		// current ResumeDto text and wait for a result.
		switch (v.getId()) {
		case R.id.rl_person_basic:
			startActivity(new Intent(this, ZLZWPersonBasic.class));
			break;

		case R.id.rl_family_members:
			startActivity(new Intent(this, ZLZWFamily.class));
			break;

		case R.id.rl_other_skills:
			Intent otherSkillIntent = new Intent(this, ZLZWOtherSkill.class);
			otherSkillIntent.putExtra("describe", ResumeDto.getQualification());
			startActivityForResult(otherSkillIntent, OTHER_SKILL_CODE);
			break;

		case R.id.rl_life_story:
			Intent lifeStoryIntent = new Intent(this, ZLZWLifeStory.class);
			lifeStoryIntent.putExtra("describe", ResumeDto.getSpecialExperience());
			startActivityForResult(lifeStoryIntent, LIFE_STORY_CODE);
			break;

		case R.id.rl_character:
			Intent characterIntent = new Intent(this, ZLZWCharacter.class);
			characterIntent.putExtra("describe", ResumeDto.getCharacter());
			startActivityForResult(characterIntent, CHARACTER_CODE);
			break;

		case R.id.rl_dream:
			Intent dreamIntent = new Intent(this, ZLZWDream.class);
			dreamIntent.putExtra("describe", ResumeDto.getDream());
			startActivityForResult(dreamIntent, DREAM_CODE);
			break;

		case R.id.rl_hobby:
			Intent hobbyIntent = new Intent(this, ZLZWHobby.class);
			hobbyIntent.putExtra("describe", ResumeDto.getHobby());
			startActivityForResult(hobbyIntent, HOBBY_CODE);
			break;

		case R.id.rl_motto:
			Intent mottoIntent = new Intent(this, ZLZWMotto.class);
			mottoIntent.putExtra("describe", ResumeDto.getMotto());
			startActivityForResult(mottoIntent, MOTTO_CODE);
			break;

		case R.id.rl_other_information:
			Intent otherInfoIntent = new Intent(this, ZLZWOtherInformation.class);
			otherInfoIntent.putExtra("describe", ResumeDto.getRemark());
			startActivityForResult(otherInfoIntent, OTHER_INFORMATION_CODE);
			break;

		case R.id.rl_personal_photo:
			// 获取摄像权限
			requestWriteFilePermission();
			break;

		default:
			break;
		}
	}

	/**
	 * 头像ID
	 */
	private int photoId;

	/**
	 * 开始拍摄头像
	 */
	public void startTakePhoto() {
		// The local copy is written after a successful upload or image download, so once one
		// exists the photo screen opens with photoId. Otherwise ChangeHeadActivity lets the user
		// pick a source, and its reply arrives under request code 1.
		if (BitmapUtil.isExists(BitmapUtil.getZLZWPhotoPath())) {
			Intent intent = new Intent(this, ZLZWPhoto.class);
			intent.putExtra(ZLZWPhoto.PHOTO_ID, photoId);
			startActivityForResult(intent, PHOTO_CODE);
		} else {
			Intent intent = new Intent(this, ChangeHeadActivity.class);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Matched in onRequestPermissionsResult to tell this camera request apart from others.
	 */
	private static final int CODE_PERMISSION_OPEN_CAMERA = 189;

	/**
	 * 申请相机权限
	 */
	public void requestWriteFilePermission() {
		// If the permission is already granted, the capture flow starts at once. Otherwise it
		// continues from onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

			// 没有相机权限 申请权限
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, CODE_PERMISSION_OPEN_CAMERA);
		} else {
			// 已有相机权限，直接启动相机
			startTakePhoto();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == CODE_PERMISSION_OPEN_CAMERA) {
			// Only one permission is requested, so the first result decides. An empty array, which
			// Android delivers when the request is interrupted, counts as a refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// 用户同意了打开相机的权限 启动相机
				startTakePhoto();
			} else {
				// 用户拒绝了打开摄像的权限 提示用户去打开摄像权限
				Tips.showTips("请授予打开相机的权限！");
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_ok, menu);
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_ok:
			// A complete resume closes the screen directly. Otherwise the dialog's cancel handler
			// closes it, and its confirm handler does nothing, which leaves the user on this
			// screen to keep filling in sections.
			if (checkZLZWExistPart()) {
				finish();
			} else {
				ViewUtil.showCommonDialog(this, new CommonDialogDto(dialogTitle, dialogDescribe, dialogCancle, dialogMakeSure) {

					@Override
					public void makeSureClick() {

					}

					@Override
					public void cancleClick() {
						finish();
					}
				});
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 检测各项简历是否已经填写完整
	 * 
	 * @return
	 */
	private boolean checkZLZWExistPart() {
		// All nine section flags must be true. The photo is not part of this check, so a resume
		// without a photo still counts as complete.
		boolean result = false;
		if (ExistPartDto.isUserInfoExist() && ExistPartDto.isFamilyExist() && ExistPartDto.isQualificationExist() && ExistPartDto.isSpecialExperienceExist() && ExistPartDto.isCharacterExist() && ExistPartDto.isDreamExist() && ExistPartDto.isHobbyExist() && ExistPartDto.isMottoExist() && ExistPartDto.isRemarkExist()) {
			result = true;
		}
		return result;
	}

	/**
	 * 设定相应TextView的内容，当已经填写时显示完整，否则显示待完善
	 * 
	 * @param isComplete
	 * @param tv
	 */
	private void setTvIntegrity(boolean isComplete, TextView tv) {
		// Called for every section each time a completeness reply arrives, so both the text and
		// the colour are reset from the latest flags.
		if (isComplete) {
			tv.setText("完整");
			tv.setTextColor(getResources().getColor(R.color.text_5d5d5d));
		} else {
			tv.setText("待完善");
			tv.setTextColor(getResources().getColor(R.color.common_color_b5b5b5));
		}
	}

	@Override
	protected void onResume() {
		// Refreshing here, and not only in onCreate, picks up sections saved by the editor screens
		// once the user returns from them.
		super.onResume();
		getResumeExistFromServer();
	}

	/**
	 * Created with no explicit Looper, so it runs on the thread that builds the activity, the main
	 * thread, and handleMessage may touch the TextViews.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case PromotionResumeExistPart:
				// ExistPartDto is replaced before the labels are set, so a later confirm check
				// sees the same flags the labels show.
				ExistPartDto = ((GetPromotionResumeExistPartResponse) msg.obj).getPrmotionResumeExistPart();
				setTvIntegrity(ExistPartDto.isUserInfoExist(), tvPersonBasic);
				setTvIntegrity(ExistPartDto.isFamilyExist(), tvFamilyMembers);
				setTvIntegrity(ExistPartDto.isQualificationExist(), tvOtherSkills);
				setTvIntegrity(ExistPartDto.isSpecialExperienceExist(), tvLifeStory);
				setTvIntegrity(ExistPartDto.isCharacterExist(), tvCharacter);
				setTvIntegrity(ExistPartDto.isDreamExist(), tvDream);
				setTvIntegrity(ExistPartDto.isHobbyExist(), tvHobby);
				setTvIntegrity(ExistPartDto.isMottoExist(), tvMotto);
				setTvIntegrity(ExistPartDto.isRemarkExist(), tvOtherInformation);
				break;
			}
		}
	};

	private void getResumeExistFromServer() {
		// Only a reply whose result is not failed is forwarded to handler. A failed reply or a
		// thrown exception leaves the labels and ExistPartDto unchanged.
		TaskExecutor.getInstance().execute(new Callable<GetPromotionResumeExistPartResponse>() {

			@Override
			public GetPromotionResumeExistPartResponse call() throws Exception {
				GetPromotionResumeExistPartRequest mRequest = new GetPromotionResumeExistPartRequest();
				return ZlzwApi.getPromotionResumeExistPart(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<GetPromotionResumeExistPartResponse>() {

			@Override
			public void onTaskSuccess(GetPromotionResumeExistPartResponse getPromotionResumeExistPartResponse, Bundle extras, Object object) {
				super.onTaskSuccess(getPromotionResumeExistPartResponse, extras, object);
				if (!getPromotionResumeExistPartResponse.getResult().isFailed()) {
					Message msg = Message.obtain();
					msg.obj = getPromotionResumeExistPartResponse;
					msg.what = PromotionResumeExistPart;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				super.onTaskFailure(e, extras);
			}

		}, this);
	}

	private void getResumeFromService() {
		// ResumeDto is replaced only when the reply succeeds and carries a resume. Otherwise it
		// stays the instance created with the field, so editors opened before or without a reply
		// get that instance's values.
		TaskExecutor.getInstance().execute(new Callable<GetPromotionResumeResponse>() {

			@Override
			public GetPromotionResumeResponse call() throws Exception {
				return ZlzwApi.getPromotionResume(new GetPromotionResumeRequest());
			}
		}, new TaskExecutor.SimpleTaskCallback<GetPromotionResumeResponse>() {

			@Override
			public void onTaskSuccess(GetPromotionResumeResponse mResponse, Bundle extras, Object object) {
				super.onTaskSuccess(mResponse, extras, object);
				if (!mResponse.getResult().isFailed() && mResponse.getResume() != null) {
					ResumeDto = mResponse.getResume();
				}
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				super.onTaskFailure(e, extras);
			}
		}, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Three kinds of result are told apart by resultCode: RESULT_OK for the source chooser,
		// camera and gallery; 2000 for edited text from a section editor; and
		// ZLZWPhoto.PHOTO_RESULT_CODE for the photo screen.
		if (resultCode == Activity.RESULT_OK) {
			int i;
			switch (requestCode) {
			case 1:
				// The chooser reports its choice in the "button" extra: 1 opens the camera, 2 the
				// gallery, and any other value, including the default 0, does nothing.
				i = data.getIntExtra("button", 0);
				if (i == 1) {
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					// Without external storage the capture intent gets no output file, and the
					// camera result then only shows the no-sd-card tip.
					if (BitmapUtil.hasSdcard()) {
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
					}
					startActivityForResult(intent, PHOTO_REQUEST_CAMERA);// 用户点击了从照相机获取
				} else if (i == 2) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				}
				break;

			case PHOTO_REQUEST_CAMERA:
				if (BitmapUtil.hasSdcard()) {
					// Decodes the file the camera wrote, uploads it and deletes it. Deleting right
					// after savePhotoService works because that method turns the bitmap into bytes
					// before it returns.
					tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
					if (tempFile.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(tempFile));
						bitmap = BitmapUtil.compressBitmap(bitmap, 1500);
						savePhotoService(bitmap);
						tempFile.delete();
					}
				} else {
					Tips.showTips("未检测到本地sd卡");
				}
				break;

			case PHOTO_REQUEST_GALLERY:
				if (data != null) {
					Uri uri = data.getData();
					try {
						// An IOException from the content resolver is logged and a tip is shown;
						// nothing is uploaded.
						Bitmap bitmap = BitmapUtil.compressBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri), 1500);
						savePhotoService(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
						Tips.showTips("读取图片失败");
					}
				}
				break;

			default:
				break;
			}
		} else if (resultCode == 2000) {
			// Every editor reply under 2000 carries its text in "describe". The request code picks
			// which ResumeDto field it replaces, and unknown codes are ignored.
			String describe = data.getStringExtra("describe");
			switch (requestCode) {
			case OTHER_SKILL_CODE:
				ResumeDto.setQualification(describe);
				break;
			case LIFE_STORY_CODE:
				ResumeDto.setSpecialExperience(describe);
				break;
			case CHARACTER_CODE:
				ResumeDto.setCharacter(describe);
				break;
			case DREAM_CODE:
				ResumeDto.setDream(describe);
				break;
			case HOBBY_CODE:
				ResumeDto.setHobby(describe);
				break;
			case MOTTO_CODE:
				ResumeDto.setMotto(describe);
				break;
			case OTHER_INFORMATION_CODE:
				ResumeDto.setRemark(describe);
				break;
			default:
				break;
			}
		} else if (resultCode == ZLZWPhoto.PHOTO_RESULT_CODE) {
			// The photo screen returns the current photo id, or 0 when the extra is missing. If no
			// local copy exists any more, the image view is hidden and tvPhoto shown instead.
			this.photoId = data.getIntExtra(ZLZWPhoto.PHOTO_ID, 0);
			if (BitmapUtil.isExists(BitmapUtil.getZLZWPhotoPath())) {
				Bitmap photoBitmap = BitmapFactory.decodeFile(BitmapUtil.getZLZWPhotoPath());
				ivPhoto.setImageBitmap(photoBitmap);
			} else {
				ivPhoto.setVisibility(View.GONE);
				tvPhoto.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Request codes for the camera and gallery intents. The camera writes to PHOTO_FILE_NAME in
	 * external storage, and tempFile points at that file while the result is handled.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 2;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 3;// 从相册中选择
	private static final String PHOTO_FILE_NAME = "temp_zlzw_photo.jpg";
	private File tempFile;

	/**
	 * Shows the loading view and converts the bitmap to bytes on the calling thread, then uploads
	 * the bytes on TaskExecutor together with the current photoId, so the server can tie the
	 * upload to the existing image.
	 */
	private void savePhotoService(final Bitmap newBitmap) {
		loadingView.setVisibility(View.VISIBLE);
		final byte[] finalBuffer = BitmapUtil.bitmapToByte(newBitmap);
		// 将接口调用放在子线程处理
		TaskExecutor.getInstance().execute(new Callable<SavePromotionResumeImgResponse>() {

			@Override
			public SavePromotionResumeImgResponse call() throws Exception {
				SavePromotionResumeImgRequest mRequset = new SavePromotionResumeImgRequest();
				mRequset.setBytes(finalBuffer);
				mRequset.setId(photoId);
				// Random names run from 0.jpg to 999999.jpg; for example, Math.random() returning
				// 0.4321 gives 432100.jpg.
				mRequset.setFileName((int) (Math.random() * 1000000) + ".jpg");
				return ZlzwApi.savePromotionResumeImg(mRequset);
			}
		}, new TaskExecutor.SimpleTaskCallback<SavePromotionResumeImgResponse>() {

			@Override
			public void onTaskSuccess(SavePromotionResumeImgResponse mResponse, Bundle extras, Object object) {
				super.onTaskSuccess(mResponse, extras, object);
				runOnUiThread(new Runnable() {
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				});
				// On success the bytes are also saved as the local copy and photoId takes the
				// server's id, so a later startTakePhoto opens the photo screen for that image.
				// The loading view is hidden whatever the result.
				if (!mResponse.getResult().isFailed() && mResponse.getResumeImg() != null) {
					BitmapUtil.saveAvatar(finalBuffer, BitmapUtil.getZLZWPhotoPath());
					photoId = mResponse.getResumeImg().getId();
					runOnUiThread(new Runnable() {
						public void run() {
							ivPhoto.setImageBitmap(newBitmap);
							ivPhoto.setVisibility(View.VISIBLE);
							tvPhoto.setVisibility(View.GONE);
						}
					});
				}
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				super.onTaskFailure(e, extras);
				runOnUiThread(new Runnable() {
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				});
			}
		}, this);
	}

	/**
	 * Only the first image in the reply is used: its id becomes photoId, and its URL, if present,
	 * is downloaded.
	 */
	private void getImgFromService() {
		TaskExecutor.getInstance().execute(new Callable<GetPromotionResumeImgResponse>() {
			@Override
			public GetPromotionResumeImgResponse call() throws Exception {
				GetPromotionResumeImgRequest mRequest = new GetPromotionResumeImgRequest();
				return ZlzwApi.getPromotionResumeImg(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<GetPromotionResumeImgResponse>() {
			@Override
			public void onTaskSuccess(GetPromotionResumeImgResponse mResponse, Bundle extras, Object object) {
				super.onTaskSuccess(mResponse, extras, object);
				// A failed result, an empty list and a task failure each hide the loading view
				// here, because no download will follow to hide it.
				if (!mResponse.getResult().isFailed()) {
					if (mResponse.getResumeImgs() != null && mResponse.getResumeImgs().size() > 0) {
						PromotionResumeImgDto dto = (PromotionResumeImgDto) mResponse.getResumeImgs().get(0);
						photoId = dto.getId();
						if (dto.getImgUrl() != null) {
							// On this path the loading view is hidden by setBitmap once the
							// download ends.
							setBitmap(dto.getImgUrl());
						}
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								loadingView.setVisibility(View.GONE);
							}
						});
					}
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							loadingView.setVisibility(View.GONE);
						}
					});
				}
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				super.onTaskFailure(e, extras);
				runOnUiThread(new Runnable() {
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				});
			}
		}, this);
	}

	/**
	 * Downloads the image on a plain thread. A non-200 status or any exception leaves the photo
	 * as it was; the loading view is hidden either way.
	 */
	private void setBitmap(final String url) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				HttpURLConnection conn = null;
				InputStream inputStream = null;
				try {
					URL url2 = new URL(url);
					conn = (HttpURLConnection) url2.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					// Any status other than 200 skips decoding. The finally block still closes the
					// connection and hides the loading view.
					if (conn.getResponseCode() == 200) {
						inputStream = conn.getInputStream();
						final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tvPhoto.setVisibility(View.GONE);
								ivPhoto.setImageBitmap(bitmap);
								loadingView.setVisibility(View.GONE);
							}
						});
						// The UI update is posted before the local copy is written, so the picture
						// appears without waiting for the disk write.
						byte[] finalByte = BitmapUtil.bitmapToByte(bitmap);
						BitmapUtil.saveAvatar(finalByte, BitmapUtil.getZLZWPhotoPath());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
					// This finally step covers the exception and non-200 paths; on success the
					// view was already hidden by the posted update above.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadingView.setVisibility(View.GONE);
						}
					});
				}
			}
		}.start();
	}
}
