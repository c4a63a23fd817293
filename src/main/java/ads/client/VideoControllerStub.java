/*
 * Implements the video controller binder interface with just listener storage working: zzm stores
 * a listener and zzi returns it, both under lock, while every other override throws
 * RemoteException instead of returning a value.
 */
package ads.client;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.client.zzee;

/** Video controller whose playback operations are unsupported; it only stores a listener. */
public final class VideoControllerStub extends zzea {
    /**
     * Monitor for the listener; zzi and zzm synchronize on it for every read and write.
     */
    public final Object lock = new Object();
    /**
     * Volatile as well as lock-guarded; it stays null until zzm is first called.
     */
    public volatile zzee listener;

    @Override
    public final float zze() throws RemoteException {
        // Callers get a remote failure here rather than a playback value.
        throw new RemoteException();
    }

    @Override
    public final float zzf() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float zzg() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int zzh() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final zzee zzi() throws RemoteException {
        synchronized (this.lock) {
            return this.listener;
        }
    }

    @Override
    public final void zzj(boolean z) throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzk() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzl() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzm(zzee listener) throws RemoteException {
        synchronized (this.lock) {
            this.listener = listener;
        }
    }

    @Override
    public final void zzn() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzo() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzp() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzq() throws RemoteException {
        throw new RemoteException();
    }
}
