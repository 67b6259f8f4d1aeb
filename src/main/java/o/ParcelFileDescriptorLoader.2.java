package o;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class ParcelFileDescriptorLoader extends AssetLoader {
    public ParcelFileDescriptorLoader(AssetManager assetManager, String path) {
        super(assetManager, path);
    }

    @Override
    protected final Object load(AssetManager assetManager, String path) throws IOException {
        // openFd requires an uncompressed asset. A compressed asset throws an IOException.
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    protected final void release(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    @Override
    public final Class<ParcelFileDescriptor> getResourceType() {
        return ParcelFileDescriptor.class;
    }
}
