/*
 * Turns one PendingImage into an Rx source. On subscription it compresses the local file, reads
 * the size of the compressed result, Base64-encodes it and sends it through
 * FpnnClient.uploadMomentsPhoto. UploadSubscriber then writes the returned URLs back onto the same
 * PendingImage and forwards it to the subscriber.
 */
package chat.meme.inke.moments.publish;

import android.graphics.BitmapFactory;
import android.util.Base64;

import chat.meme.inke.moments.publish.MomentsPublishManager.PendingImage;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.schema.BitmapFormat;
import chat.meme.inke.utils.ImageUtils;

import com.fenvonor.meme.common.BaseApplication;

import timber.log.Timber;

import java.io.ByteArrayInputStream;
import java.io.File;

import rx.Observable;
import rx.Subscriber;

class ImageUploadSource implements Observable.OnSubscribe<PendingImage> 
{
	final PendingImage image;

	ImageUploadSource(PendingImage image) 
	{
		this.image = image;
	}
	
	@Override
	public void call(Subscriber<? super PendingImage> observer) 
	{
		// A missing file or a failed compression does not fail the batch. The image is emitted
		// with its netUrl unchanged and then completed, so the manager still counts it as
		// finished.
		if (!new File(image.originPath).exists()) 
		{
			Timber.i("%s , doImageUploadTask file not exist ", "MeMe-Moments");
			observer.onNext(image);
			observer.onCompleted();
			return;
		}
		
		byte[] imgData;
		String base64ImageData = "";
		int width;
		int height;
		try 
		{
			imgData = ImageUtils.loadCompressedBytes(image.originPath,/*w*/1280, /*h*/1280, 800);
			
		   // Only the header of the compressed bytes is decoded, so the width and height sent are
		   // those of the compressed image, not of the original file.
		   BitmapFactory.Options options = new BitmapFactory.Options();  
	       options.inJustDecodeBounds = true; //只读取图片尺寸  
	       BitmapFactory.decodeStream(new ByteArrayInputStream(imgData), null, options);  
	       // 获取当前图片的宽和高  
	       width = options.outWidth; 
	       height = options.outHeight;
	       
	       base64ImageData = Base64.encodeToString(imgData, Base64.NO_WRAP);
		} 
		catch (Throwable e)
		{
			Timber.i(e, "%s , doImageUploadTask file compress or encode error ", "MeMe-Moments");
			observer.onNext(image);
			observer.onCompleted();
			return;
		}

		UploadPhotoParams params = UploadPhotoParams.create()
				.picData(base64ImageData)
				.format(BitmapFormat.FORMAT_JPEG.getExtension())
				.width(width)
				.height(height);
		
		// Asks the server for processing only for images marked needProcess. The manager sets that
		// flag for image moments whose draft.type is 1 or 2.
		if(image.needProcess)
			params.process(1);

		// This method does not complete the subscriber itself on this path. onNext, onCompleted or
		// onError arrive later from the network callback through UploadSubscriber.
		FpnnClient.uploadMomentsPhoto(params, new UploadSubscriber(this, BaseApplication.getContext(), observer));
	}

}
