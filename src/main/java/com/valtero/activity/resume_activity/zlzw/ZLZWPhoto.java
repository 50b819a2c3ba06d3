/*
 * Lets the user view, replace or delete a resume photo and reports the resulting photo id back to
 * the calling screen. onCreate reads the incoming id and shows any locally stored copy. The change
 * button checks the camera permission and opens ChangeHeadActivity, whose "button" result leads to
 * the camera, the gallery or deletion. An image that is taken or picked is compressed, uploaded
 * through TaskExecutor, and on success saved locally, with its new id kept in photoId. Deletion
 * calls the server, clears the local file and finishes with id 0, while back returns the current
 * photoId.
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
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.ChangeHeadActivity;
import com.valtero.http.ZLZW.DeletePromotionResumeImgRequest;
import com.valtero.http.ZLZW.DeletePromotionResumeImgResponse;
import com.valtero.http.ZLZW.SavePromotionResumeImgRequest;
import com.valtero.http.ZLZW.SavePromotionResumeImgResponse;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.ui.LoadingView;
import com.valtero.util.BitmapUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * 照片界面
 */
public class ZLZWPhoto extends BasicActivity implements View.OnClickListener{
    /**
     * These request codes, together with TO_CHANGE_PHOTO_ACTIVITY, choose the branch in
     * startTakePhoto, so they must stay distinct from each other.
     */
    private static final int PHOTO_REQUEST_CAMERA = 2; // 拍照
    private static final int PHOTO_REQUEST_GALLERY = 3; // 从相册中选择
    /**
     * Matched in onRequestPermissionsResult so that the camera permission answer is told apart
     * from other permission answers.
     */
    private static final int CODE_PERMISSION_OPEN_CAMERA = 189;
    /**
     * The camera writes to this file in the external storage root, and the camera branch reads it
     * back and deletes it afterwards.
     */
    private static final String PHOTO_FILE_NAME = "temp_zlzw_photo.jpg";
    /**
     * Both ChangeHeadActivity and ZLZWDeletePhotoActivity are started with this code, so both of
     * their results are read through the same "button" extra.
     */
    private static final int TO_CHANGE_PHOTO_ACTIVITY = 1;

    //这个photo_result_code是用来通知上一级界面，返回时候的状态
    public static int PHOTO_RESULT_CODE = 3000;

    //返回时传递图片的id，返回0就是表示用户删除了自己的照片
    public static String PHOTO_ID = "photo_id";

    /**
     * These fields are filled by ButterKnife.inject in onCreate and are null before that call.
     */
    @InjectView(R.id.iv_photo)
    ImageView ivPhoto;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_change_photo)
    TextView tvChangePhoto;
    @InjectView(R.id.iv_delete_photo)
    ImageView ivDeletePhoto;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;

    private File tempFile; //拍照保存的临时文件
    /**
     * Server id of the current photo, which is 0 when the launching intent has none. A successful
     * upload replaces it, the upload and delete requests send it, and back returns it to the
     * caller.
     */
    private int photoId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zlzw_activity_photo);
        // Has to come after setContentView, because the views are looked up in the inflated layout
        // and the listeners below use these fields.
        ButterKnife.inject(this);
        ViewUtil.setStatusBarColor(this,getResources().getColor(R.color.black));


        Intent data = getIntent();
        // A missing extra gives 0, the same value this screen returns after a deletion.
        photoId = data.getIntExtra(PHOTO_ID,0);

        ivBack.setOnClickListener(this);
        tvChangePhoto.setOnClickListener(this);
        ivDeletePhoto.setOnClickListener(this);


        //如果之前有照片，那么就直接显示之前的照片
        loadingView.setTv("加载中");
        // Shows the locally saved copy rather than fetching it from the server; when no file
        // exists, the image view is left unchanged.
        if (BitmapUtil.isExists(BitmapUtil.getZLZWPhotoPath())){
            String path = BitmapUtil.getZLZWPhotoPath();
            Bitmap photoBitmap = BitmapFactory.decodeFile(path);
            ivPhoto.setImageBitmap(photoBitmap);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                //返回上一界面
                Intent data = new Intent();
                // After an upload in this session, this is the id that came back from the server
                // rather than the one the screen was launched with.
                data.putExtra(PHOTO_ID,photoId);
                setResult(PHOTO_RESULT_CODE,data);
                backToParentActivity();
                break;
            case R.id.tv_change_photo:
                //请求相机权限后跳到选择图片的界面
                requestWriteFilePermission();
                break;

            case R.id.iv_delete_photo:
                Intent intent1 = new Intent(this,ZLZWDeletePhotoActivity.class);
                // Shares the change screen's request code, so its result goes through the "button"
                // switch in startTakePhoto, where 4 means delete.
                startActivityForResult(intent1,TO_CHANGE_PHOTO_ACTIVITY);
                break;
        }
    }

    private void start2TakePhotoActivity() {
        Intent intent = new Intent(this, ChangeHeadActivity.class);
        startActivityForResult(intent, TO_CHANGE_PHOTO_ACTIVITY);
    }

    /**
     * 请求打开相机的权限
     */
    public void requestWriteFilePermission() {
        // 1.判断相机权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: the answer arrives in onRequestPermissionsResult, which
            // opens the chooser only when the permission is granted.
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.CAMERA}, CODE_PERMISSION_OPEN_CAMERA);
        } else {
            start2TakePhotoActivity();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_PERMISSION_OPEN_CAMERA){
            // An empty grantResults is treated as a denial and shows the tip.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                start2TakePhotoActivity();
            } else {
                Tips.showTips("请授予打开相机的权限！");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled chooser, camera or gallery uploads and deletes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            startTakePhoto(requestCode, data);
        }
    }



    /**
     * 开始挑选图片的方式
     */
    private void startTakePhoto(int requestCode, Intent data){
        switch (requestCode) {
            case TO_CHANGE_PHOTO_ACTIVITY:
                // Any value other than 1, 2 or 4, including the default 0 when the extra is
                // absent, falls through and does nothing.
                int button = data.getIntExtra("button", 0);
                if (button == 1) {// 拍照
                    Intent intentFromCapture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE); // 启动摄像头

                    // Without external storage no output path is set, and the camera branch later
                    // shows the missing-storage tip instead of reading a file.
                    if (BitmapUtil.hasSdcard()) {
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                .fromFile(new File(Environment
                                        .getExternalStorageDirectory(),
                                        PHOTO_FILE_NAME)));
                    }

                    startActivityForResult(intentFromCapture,
                            PHOTO_REQUEST_CAMERA);
                } else if (button == 2) {// 相册选择照片
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                    intentFromGallery.setType("image/*");
                    startActivityForResult(intentFromGallery,
                            PHOTO_REQUEST_GALLERY);
                }else if (button == 4){
                    //4代表着删除的按钮
                    //这里需要请求接口
                    deletePhotoFromService();
                }
                break;

            case PHOTO_REQUEST_CAMERA:// 拍照
                if (BitmapUtil.hasSdcard()) {
                    // Reads back the same path that was passed as EXTRA_OUTPUT; if the camera did
                    // not write the file, nothing is uploaded.
                    tempFile = new File(Environment.getExternalStorageDirectory(),
                            PHOTO_FILE_NAME);
                    if (tempFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(tempFile));
                        bitmap = BitmapUtil.compressBitmap(bitmap,1500);
                        savePhotoService(bitmap);
                        // Deleting the file here does not affect the upload, because
                        // savePhotoService turns the bitmap into bytes before it returns and then
                        // uploads those bytes.
                        tempFile.delete();

                    }
                } else {
                    Tips.showTips("未检测到本地sd卡");
                }
                break;

            case PHOTO_REQUEST_GALLERY:// 图库
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        // Reads the picked content URI; an IOException shows a read-failure tip
                        // and skips the upload.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), uri);

                        //压缩图片
                        bitmap = BitmapUtil.compressBitmap(bitmap,1500);
                        savePhotoService(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Tips.showTips("读取图片失败");
                    }
                }
                break;

        }
    }

    /**
     * 向服务上传数据
     */
    private void savePhotoService(final Bitmap newBitmap) {
        loadingView.setVisibility(View.VISIBLE);
        // The bytes are taken on the calling thread and are captured by both the request and the
        // success callback. As a result, the same bytes are uploaded and then written to the local
        // photo file.
        final byte[] finalBuffer = BitmapUtil.bitmapToByte(newBitmap);
        //请求服务器，修改服务器的头像，并且保存本地
        TaskExecutor.getInstance().execute(new Callable<SavePromotionResumeImgResponse>() {
            @Override
            public SavePromotionResumeImgResponse call() throws Exception {
                SavePromotionResumeImgRequest mRequset = new SavePromotionResumeImgRequest();
                mRequset.setBytes(finalBuffer);
                mRequset.setId(photoId);
                // The name is a whole number from 0 to 999999 plus ".jpg"; for example,
                // Math.random() returning 0.4237 gives "423700.jpg".
                mRequset.setFileName((int)(Math.random()*1000000) + ".jpg");
                return ZlzwApi.savePromotionResumeImg(mRequset);
            }
        }, new TaskExecutor.SimpleTaskCallback<SavePromotionResumeImgResponse>() {
            @Override
            public void onTaskSuccess(SavePromotionResumeImgResponse mResponse, Bundle extras, Object tag) {
                super.onTaskSuccess(mResponse, extras, tag);
                // The callback's thread is not assumed to be the UI thread, so the loading view is
                // hidden through runOnUiThread.
                ZLZWPhoto.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                });

                // The local file, the displayed image and photoId change only when the result is
                // not failed and a resume image came back. Otherwise the loading view simply
                // hides, with no tip.
                if (!mResponse.getResult().isFailed()){
                    if (mResponse.getResumeImg() != null){
                        if (mResponse.getResumeImg() != null){
                            //将bitmap存储到本地的头像中
                            BitmapUtil.saveAvatar(finalBuffer, BitmapUtil.getZLZWPhotoPath());
                            ivPhoto.setImageBitmap(newBitmap);
                            Tips.showTips("更换成功");
                            // Later uploads and deletes use this id, and back returns it to the
                            // caller.
                            photoId = mResponse.getResumeImg().getId();
                        }
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                // A failed upload leaves photoId and the local file as they were and only reports
                // the failure.
                ZLZWPhoto.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        Tips.showTips("上传失败");
                    }
                });
            }
        }, this);
    }

    /**
     * 删除照片
     */
    private void deletePhotoFromService() {
        loadingView.setVisibility(View.VISIBLE);
        TaskExecutor.getInstance().execute(new Callable<DeletePromotionResumeImgResponse>() {
            @Override
            public DeletePromotionResumeImgResponse call() throws Exception {
                DeletePromotionResumeImgRequest mRequest = new DeletePromotionResumeImgRequest();
                // Deletes by the current photoId, which may be the id returned by an upload
                // earlier in this session.
                mRequest.setId(photoId);
                return ZlzwApi.deletePromotionResumeImg(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<DeletePromotionResumeImgResponse>() {
            @Override
            public void onTaskSuccess(DeletePromotionResumeImgResponse mResponse, Bundle extras, Object tag) {
                super.onTaskSuccess(mResponse, extras, tag);
                ZLZWPhoto.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);

                    }
                });

                // On success the result with id 0 is set before finish, so the caller can read 0
                // as deleted. A failed result only hides the loading view and keeps the screen
                // open.
                if (!mResponse.getResult().isFailed()){
                    Tips.showTips("删除成功");
                    BitmapUtil.clearAvatar(BitmapUtil.getZLZWPhotoPath());
                    Intent data = new Intent();
                    data.putExtra(PHOTO_ID,0);
                    setResult(PHOTO_RESULT_CODE,data);
                    //跳回到上一个界面
                    ZLZWPhoto.this.finish();
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                // A failed delete keeps the local copy and the screen, hides the loading view and
                // shows the failure tip.
                ZLZWPhoto.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        Tips.showTips("删除失败");
                    }
                });
            }
        }, this);
    }

}
