/*
 * Adapts the FpnnClient upload callback to the Rx subscriber given to ImageUploadSource. A
 * successful response writes its URLs onto the source's PendingImage and emits that same object,
 * while completion and errors pass straight through.
 */
package chat.meme.inke.moments.publish;

import android.content.Context;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.SimpleSubscriber;

import rx.Subscriber;

class UploadSubscriber extends SimpleSubscriber<ObjectReturn<UploadPhotoResponse>> 
{
	final Subscriber observer;
	final ImageUploadSource source;

	 UploadSubscriber(ImageUploadSource source, Context context, Subscriber observer)
	{
		super(context);
		this.source = source;
		this.observer = observer;
	}

	@Override
	public void onNext(ObjectReturn<UploadPhotoResponse> uploadPhotoResponse) 
	{
		super.onNext(uploadPhotoResponse);
		
		UploadPhotoResponse response = uploadPhotoResponse.getReturnObject(UploadPhotoResponse.class);
		if(response != null)
		{
			source.image.netUrl = response.photoUrl;
			if(source.image.needProcess)
				source.image.processedUrl = response.photoUrlProcessed;
			observer.onNext(source.image);
		}
		else
		{
			// A response with no result object becomes an error, which in the manager's flatMap
			// ends the whole image batch.
			observer.onError(new NullPointerException("UploadPhotoResponse null"));
		}
		
	}

	@Override
	public void onCompleted()
	{
		super.onCompleted();
		observer.onCompleted();
	}

	@Override
	public void onError(Throwable e) 
	{
		super.onError(e);
		observer.onError(e);
	}

}
