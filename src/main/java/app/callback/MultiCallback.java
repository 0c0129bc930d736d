/*
 * Adapts many unrelated callback and factory interfaces onto one wrapped object, with kind
 * choosing the branch in the methods that switch on it and target holding whatever each method
 * casts to. The streaming parts copy an InputStream to a file through a pooled buffer, merge an
 * array of sequential loaders into one by taking minimum positions, and read consecutive ID3 tags
 * from a peekable input. Mediation ad events are forwarded to a remote listener, and
 * RemoteException is swallowed or only logged. Connection callbacks update the api client's state
 * while holding its lock. Nothing checks that target fits kind, so a mismatch surfaces as a
 * ClassCastException at call time, not at construction.
 */
package app.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zzbw;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzg;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.a_2;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.common.api.internal.zaca;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbkz;
import com.google.android.gms.internal.ads.zzbos;
import com.google.android.gms.internal.ads.zzbrr;
import com.google.android.gms.internal.ads.zzbur;
import com.google.android.gms.internal.ads.zzbvb;
import com.google.android.gms.internal.ads.zzbwx;
import com.google.android.gms.internal.ads.zzcaa;
import com.google.android.gms.internal.ads.zzcej;
import com.google.android.gms.internal.ads.zzcpe;
import com.google.android.gms.internal.ads.zzcpf;
import com.google.android.gms.internal.ads.zzctc;
import com.google.android.gms.internal.ads.zzcvn;
import com.google.android.gms.internal.ads.zzcwq;
import com.google.android.gms.internal.ads.zzdch;
import com.google.android.gms.internal.ads.zzder;
import com.google.android.gms.internal.ads.zzdfo;
import com.google.android.gms.internal.ads.zzdfp;
import com.google.android.gms.internal.ads.zzdop;
import com.google.android.gms.internal.ads.zzdpk;
import com.google.android.gms.internal.ads.zzdxp;
import com.google.android.gms.internal.ads.zzdym;
import com.google.android.gms.internal.ads.zzecd;
import com.google.android.gms.internal.ads.zzems;
import com.google.android.gms.internal.ads.zzemz;
import com.google.android.gms.internal.ads.zzfar;
import com.google.android.gms.internal.ads.zzfec;
import com.google.android.gms.internal.ads.zzfex;
import com.google.android.gms.internal.ads.zzfio;
import com.google.android.gms.internal.ads.zzfju;
import com.google.android.gms.internal.ads.zzfoh;
import com.google.android.gms.internal.ads.zzfpk;
import com.google.android.gms.internal.ads.zzgcf;

import app.audio.AbstractRenderer;
import app.audio.AudioEventTask;
import app.core.PeekableInput;
import app.dispatch.TypedDispatcher;
import app.encode.DataEncoder;
import app.encode.EncodingOptions;
import app.event.EventDispatcher;
import app.inject.InstanceFactory;
import app.loader.DefaultDataLoader;
import app.metadata.TagDecoder;
import app.metrics.DisplayMetricsHolder;
import app.pool.BufferPool;
import app.provider.ValueProvider;
import app.source.SequentialLoader;
import app.util.ByteReader;
import app.util.DebugLogger;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

/**
 * Adapter whose behaviour for each callback depends on {@link #kind},
 * which also decides the type of {@link #target}.
 */
public final class MultiCallback implements
        DataEncoder,
        LoaderFactory,
        FetcherFactory,
        AudienceNetworkActivityApi,
        InstanceFactory,
        SequentialLoader,
        zaj,
        zabz,
        zzfpk,
        zzgcf,
        InitializationCompleteCallback,
        MediationBannerAdCallback,
        MediationInterstitialAdCallback,
        MediationRewardedAdCallback,
        MediationNativeAdCallback,
        MediationAppOpenAdCallback,
        zzbrr,
        zzg,
        zzemz {

    /**
     * The object every callback forwards to; its runtime type must match the cast in whichever
     * method is invoked, so it only makes sense together with kind.
     */
    public Object target;
    /**
     * Read only by build, zzb(Object), zza(), zzb(), zza(Throwable) and zzc(); every other method
     * ignores it and casts target directly.
     */
    public int kind;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 4 gets an empty ConcurrentHashMap, kind 5 leaves target null, kind 9 gets the 10-byte
     * ByteReader that readId3Metadata peeks headers into, and every other kind gets a
     * DisplayMetricsHolder built from a null argument.
     */
    public MultiCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                target = new ConcurrentHashMap<>();
                break;
            case 5:
                break;
            case 9:
                target = new ByteReader(10);
                break;
            default:
                target = new DisplayMetricsHolder((com.mbridge.msdk.video.signal.communication.b_2) null);
        }
    }

    public MultiCallback(AbstractRenderer abstractRenderer) {
        this(abstractRenderer, 7);
    }

    public MultiCallback(com.google.android.exoplayer2.drm.b_2 drmSession) {
        this(drmSession, 8);
    }

    /**
     * Kind 12 pairs with the connection callbacks b, e and i, which lock and update the api client
     * held in target.
     */
    public MultiCallback(a_2 apiClient) {
        this.kind = 12;
        this.target = apiClient;
    }

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 1 returns a UriDataLoader that wraps this same instance; any other kind needs target to
     * be a DisplayMetricsHolder, and registry is not consulted.
     */
    @Override
    public final DataLoader build(LoaderRegistry registry) {
        switch (kind) {
            case 1:
                return new UriDataLoader(this);
            default:
                return new DefaultDataLoader(((DisplayMetricsHolder) target));
        }
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 buildFetcher(Uri uri) {
        // target must be a ContentResolver here; the trailing 1 is passed through unchanged.
        return new com.bumptech.glide.load.data.a_2(((ContentResolver) target), uri, 1);
    }

    /**
     * Copies the whole of data, which must be an InputStream, into file. Returns true only if
     * every read and write and the first close succeed. An IOException returns false and leaves
     * any partial file in place. The input stream is not closed here.
     */
    @Override
    public final boolean encode(Object data, File file, EncodingOptions options) {
        InputStream is = ((InputStream) data);
        // The buffer comes from the BufferPool in target and goes back in the finally block, so it
        // is returned on both success and failure.
        byte[] temp = (byte[]) ((BufferPool) target).acquire(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            // read returns -1 only at end of stream; a 100000-byte stream is written as 65536
            // bytes and then 34464.
            while ((read = is.read(temp)) != -1) {
                os.write(temp, 0, read);
            }
            // Closing inside try means an error during close counts as failure; the second close
            // in finally has no further effect on an already closed FileOutputStream.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
            }
        } finally {
            // os stays null when opening the file threw, for example when the parent directory
            // does not exist.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            ((BufferPool) target).release(temp);
        }
        return success;
    }

    @Override
    public final Object get() {
        // Gets a Context from the ValueProvider in target and returns its package name; a null
        // name throws instead of returning null.
        String packageName = ((Context) ((ValueProvider) target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    @Override
    public final void zza(View view) {

    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        // Logs code, message and domain, then forwards adError.zza() to the listener in target; a
        // RemoteException is dropped so it never reaches the caller.
        try {
            zzm.zzj("Mediated ad failed to show: Error Code = " + adError.getCode() + ". Error Message = " + adError.getMessage() + " Error Domain = " + adError.getDomain());
            ((zzbos) target).D0(adError.zza());
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onAdLeftApplication() {
        // Like the other ad lifecycle callbacks here, this forwards to the zzbos listener in
        // target and drops a RemoteException.
        try {
            ((zzbos) target).zzn();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onAdOpened() {
        try {
            ((zzbos) target).zzp();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onAdFailedToShow(String extra) {
        try {
            zzm.zzj("Mediated ad failed to show: ".concat(String.valueOf(extra)));
            ((zzbos) target).v(extra);
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onAdClosed() {
        try {
            ((zzbos) target).zzf();
        } catch (RemoteException unused) {
        }
    }

    /**
     * j is a wall-clock start time in milliseconds, so the elapsed time is passed on: a j taken
     * 250 ms earlier gives 250.
     */
    @Override
    public final void zza(int i, long j) {
        ((zzfoh) target).d(i, System.currentTimeMillis() - j);
    }

    @Override
    public final void zzb(Object o) {
        // Success handler: kind decides how o is cast and which target field changes; any kind
        // without a case calls zzi on a zzfju target.
        switch (kind) {
            case 14:
                zzcej adView = ((zzcej) this.target);
                String str = (String) o;
                new zzbw(adView.getContext(), adView.zzn().afmaVersion, str).zzb();
                return;
            // Sets b to 1; zza(Throwable) sets the same field to -1 for kind 17.
            case 17:
                ((zzcaa) target).b.set(1);
                return;
            // Passes true to f.k; the failure path for kind 18 passes false.
            case 18:
                zzctc loader = (zzctc) this.target;
                zzbvb value = (zzbvb) o;
                loader.f.k(true);
                return;
            case 19:
                zzcvn listener = (zzcvn) this.target;
                Boolean bool = (Boolean) o;
                listener.b.zza();
                return;
            case 21:
                zzfex response = (zzfex) o;
                // Only when flag B5 is on: each value is stored under its own lock object, b under
                // g and c under h, matching the locks the failure path uses for b.
                if (((Boolean) zzba.zzc().a(zzbbw.B5)).booleanValue()) {
                    zzecd stats = ((zzdxp) this.target).e;
                    int i = response.b.b.f;
                    synchronized (stats.g) {
                        stats.b = i;
                    }
                    zzecd stats2 = ((zzdxp) this.target).e;
                    long j = response.b.b.g;
                    synchronized (stats2.h) {
                        stats2.c = j;
                    }
                    return;
                }
                return;
            case 22:
                zzdym handler = (zzdym) this.target;
                zzfex nextResponse = (zzfex) o;
                handler.c.i(nextResponse);
                return;
            case 23:
                // Hands the file descriptor to the remote client; a RemoteException is logged, not
                // rethrown.
                try {
                    ((zzbur) target).K((ParcelFileDescriptor) o);
                    return;
                } catch (RemoteException e) {
                    zze.zzb("Ad service can't call client", e);
                    return;
                }
            case 24:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) o;
                // Any Exception from running target against the database is logged with its
                // message and not rethrown.
                try {
                    ((zzfio) this.target).zza(sQLiteDatabase);
                    return;
                } catch (Exception e2) {
                    zzm.zzg("Error executing function on offline buffered ping database: ".concat(String.valueOf(e2.getMessage())));
                    return;
                }
            case 26:
                zzems owner = (zzems) this.target;
                zzdfo loadedAd = (zzdfo) o;
                // Stores and starts the loaded ad while holding the owner's monitor, the same
                // monitor zza() holds when it clears k, so storing and clearing cannot interleave.
                synchronized (owner) {
                    ((zzems) this.target).k = loadedAd;
                    ((zzems) this.target).k.a();
                }
                return;
            case 27:
                zzfar manager = (zzfar) this.target;
                zzcpe adCore = (zzcpe) o;
                // The previous ad gets b() before it is replaced. If the new ad has j, the manager
                // registers itself with it; a zzcpf built from the new ad and the manager's g and
                // i is then passed to g before a() starts it.
                synchronized (manager) {
                    zzcpe previous = ((zzfar) this.target).l;
                    if (previous != null) {
                        previous.b();
                    }
                    ((zzfar) this.target).l = adCore;
                    if (adCore.j != null) {
                        ((zzfar) this.target).l.j.k0((zzfar) this.target);
                    }
                    ((zzfar) this.target).g.k(new zzcpf(((zzfar) this.target).l, ((zzfar) this.target), ((zzfar) this.target).g, ((zzfar) this.target).i));
                    ((zzfar) this.target).l.a();
                }
                return;
            case 28:
                zzfec controller = (zzfec) this.target;
                zzdop nativeAd = (zzdop) o;
                // Under the controller's monitor: stores the native ad, copies the controller's e
                // into nativeAd.s.a only when flag g3 is on, then calls a().
                synchronized (controller) {
                    ((zzfec) this.target).j = nativeAd;
                    if (((Boolean) zzba.zzc().a(zzbbw.g3)).booleanValue()) {
                        nativeAd.s.a = ((zzfec) this.target).e;
                    }
                    ((zzfec) this.target).j.a();
                }
                return;
            default:
                ((zzfju) target).zzi();
        }
    }

    @Override
    public final void zza() {
        // Clearing counterpart to zzb(Object): kinds 26 and 27 null their stored ad, and every
        // other kind treats target as zzfec and nulls j, each under the monitor used when storing.
        switch (kind) {
            case 26:
                zzems owner = (zzems) this.target;
                synchronized (owner) {
                    ((zzems) this.target).k = null;
                }
                return;
            case 27:
                zzfar manager = (zzfar) this.target;
                synchronized (manager) {
                    ((zzfar) this.target).l = null;
                }
                return;
            default:
                zzfec controller = (zzfec) this.target;
                synchronized (controller) {
                    ((zzfec) this.target).j = null;
                }
        }
    }

    @Override
    public final void zzb() {
        // Kind 20 calls zza on every listener in c; any other kind reports a click through the
        // zzdfp target's a().
        switch (kind) {
            case 20:
                zzdch listeners = ((zzdpk) this.target).c;
                listeners.v0(listener -> ((zzcwq) listener).zza());
                return;
            default:
                ((zzdfp) target).a().onAdClicked();
        }
    }

    @Override
    public final void zza(Throwable th) {
        // Failure handler; kinds without a case, such as 19, 22, 26 and 28, ignore th.
        switch (kind) {
            case 14:
                zzu.zzo().g("DefaultGmsgHandlers.attributionReportingManager", th);
                return;
            case 17:
                ((zzcaa) target).b.set(-1);
                return;
            case 18:
                ((zzctc) this.target).f.k(false);
                return;
            case 21:
                // When flag B5 is on and the message matches pattern h, group 1 is parsed as an
                // int and stored into stats.b under lock g; a non-matching message changes
                // nothing.
                if (((Boolean) zzba.zzc().a(zzbbw.B5)).booleanValue()) {
                    Matcher matcher = zzdxp.h.matcher(th.getMessage());
                    if (matcher.matches()) {
                        String group = matcher.group(1);
                        zzecd stats = ((zzdxp) this.target).e;
                        int parseInt = Integer.parseInt(group);
                        synchronized (stats.g) {
                            stats.b = parseInt;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 23:
                // Converts th with zzbb.zzb before sending it to the remote client; a
                // RemoteException is logged only.
                try {
                    ((zzbur) target).E(zzbb.zzb(th));
                    return;
                } catch (RemoteException e) {
                    zze.zzb("Ad service can't call client", e);
                    return;
                }
            case 24:
                zzm.zzg("Failed to get offline buffered ping database: ".concat(String.valueOf(th.getMessage())));
                return;
            default:
                return;
        }
    }

    @Override
    public final void zzc() {
        // Kind 20 calls m.zza(); any other kind calls b().zza() and then passes a new zzder to
        // every listener in c() while holding that set's monitor.
        switch (kind) {
            case 20:
                ((zzdpk) target).m.zza();
                return;
            default:
                ((zzdfp) target).b().zza();
                zzdch listeners = ((zzdfp) this.target).c();
                synchronized (listeners) {
                    listeners.v0(new zzder());
                }
        }
    }

    /**
     * Same elapsed-time rule as zza(int, long): a j taken 40 ms earlier passes 40, with null for
     * the two middle arguments and str last.
     */
    @Override
    public final void zzb(int i, long j, String str) {
        ((zzfoh) target).e(i, System.currentTimeMillis() - j, null, null, str);
    }

    @Override
    public final void a() {
        // Calls zzc on each listener registered in c.
        zzdch listeners = ((zzdpk) this.target).c;
        listeners.v0(listener -> ((zzcwq) listener).zzc());
    }

    /**
     * On connection, records the success result f and runs a_2.k under the client's lock n, so
     * other holders of n never see the result without the follow-up step. The bundle is not used.
     */
    @Override
    public final void b(Bundle bundle) {
        ((a_2) target).n.lock();
        try {
            ((a_2) target).l = ConnectionResult.f;
            a_2.k(((a_2) target));
        } finally {
            ((a_2) target).n.unlock();
        }
    }

    @Override
    public final void e(int i, boolean z) {
        ((a_2) target).n.lock();
        try {
            // Alternates on m. When m is false, m becomes true and e hears
            // onConnectionSuspended(i). The next call finds m true, clears it and passes i and z
            // to a_2.j, so consecutive calls take opposite branches.
            if (((a_2) target).m) {
                ((a_2) target).m = false;
                a_2.j(((a_2) target), i, z);
            } else {
                ((a_2) target).m = true;
                ((a_2) target).e.onConnectionSuspended(i);
            }
        } finally {
            ((a_2) target).n.unlock();
        }
    }

    @Override
    public final void i(com.google.android.gms.common.ConnectionResult connectionResult) {
        ((a_2) target).n.lock();
        // Stores the failure result under the same lock as b(Bundle) and runs the same a_2.k step.
        try {
            ((a_2) target).l = connectionResult;
            a_2.k(((a_2) target));
        } finally {
            ((a_2) target).n.unlock();
        }
    }

    @Override
    public final boolean isConnected() {
        // Not connected when the client has no connection e; otherwise its f() decides.
        zaca connection = ((zabe) this.target).e;
        return connection != null && connection.f();
    }

    @Override
    public final void reevaluateBuffer(long j) {
        // Passes j to every loader in the target array, in array order.
        for (SequentialLoader reevaluateBuffer : ((SequentialLoader[]) target)) {
            reevaluateBuffer.reevaluateBuffer(j);
        }
    }

    @Override
    public final boolean isLoading() {
        // Returns true at the first loader that is loading; an empty array gives false.
        for (SequentialLoader isLoading : ((SequentialLoader[]) target)) {
            if (isLoading.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final long getBufferedPositionUs() {
        // Minimum over loaders, skipping Long.MIN_VALUE, which a loader reports when it has
        // nothing more. Positions 5000, MIN_VALUE and 3000 give 3000.
        long bufferedPositionUs = Long.MAX_VALUE;
        for (SequentialLoader bufferedPositionUs2 : ((SequentialLoader[]) target)) {
            long bufferedPositionUs3 = bufferedPositionUs2.getBufferedPositionUs();
            if (bufferedPositionUs3 != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, bufferedPositionUs3);
            }
        }
        // If every loader reported MIN_VALUE, or the array is empty, the start value is still
        // there and MIN_VALUE is returned.
        return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
    }

    @Override
    public final long getNextLoadPositionUs() {
        // Same minimum rule as getBufferedPositionUs, applied to next load positions.
        long nextLoadPositionUs = Long.MAX_VALUE;
        for (SequentialLoader nextLoadPositionUs2 : ((SequentialLoader[]) target)) {
            long nextLoadPositionUs3 = nextLoadPositionUs2.getNextLoadPositionUs();
            if (nextLoadPositionUs3 != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, nextLoadPositionUs3);
            }
        }
        return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        boolean continuedLoading = false;
        long nextLoadPositionUs;
        boolean madeProgress;
        // The overall minimum is queried again each round, because loading changes it; the loop
        // ends once every loader reports MIN_VALUE.
        while ((nextLoadPositionUs = getNextLoadPositionUs()) != Long.MIN_VALUE) {
            madeProgress = false;
            for (SequentialLoader rendererLoader : (SequentialLoader[]) target) {
                long rendererNextLoadPositionUs = rendererLoader.getNextLoadPositionUs();
                // A loader advances if it holds the overall minimum or is at or behind positionUs.
                // With positionUs 1000 and loaders at 800 and 2000, only the first advances until
                // 2000 becomes the minimum.
                boolean isProgressingRenderer = rendererNextLoadPositionUs == nextLoadPositionUs
                        || (rendererNextLoadPositionUs != Long.MIN_VALUE && rendererNextLoadPositionUs <= positionUs);
                if (isProgressingRenderer) {
                    madeProgress |= rendererLoader.continueLoading(positionUs);
                }
            }
            continuedLoading |= madeProgress;
            // Stopping on a round with no progress keeps the loop from spinning when the minimum
            // loader cannot load.
            if (!madeProgress) {
                break;
            }
        }
        return continuedLoading;
    }

    public final void logAudioSinkError(final Exception e) {
        // The error is always logged; listeners only hear of it when the dispatcher has a handler,
        // and then on that handler's thread through an AudioEventTask.
        DebugLogger.error("MediaCodecAudioRenderer", "Audio sink error", e);
        AbstractRenderer renderer = ((AbstractRenderer) target);
        EventDispatcher dispatcher = renderer.eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, e, 0));
        }
    }

    /**
     * Reads back-to-back ID3 tags at the start of input. Only the first is decoded and the rest
     * are skipped, so the result is null when no tag is present. Afterwards the peek position sits
     * just past the last tag.
     */
    public final Metadata readId3Metadata(PeekableInput input, TypedDispatcher typedDispatcher) throws IOException {
        Metadata metadata = null;
        int totalLength = 0;
        while (true) {
            try {
                // A 10-byte header is peeked each time; an EOFException here means fewer than 10
                // bytes remain and ends the scan rather than failing.
                input.peekFully(((ByteReader) target).data, 0, 10);
            } catch (EOFException e) {
                break;
            }
            ((ByteReader) target).setPosition(0);
            // 4801587 is the bytes "ID3" read as a 24-bit integer
            if (((ByteReader) target).readInt24() != 4801587) {
                // The first header that does not start with ID3 ends the scan, and its bytes are
                // not counted.
                break;
            }
            ((ByteReader) target).skipBytes(3);
            // After skipping 3 header bytes, readSizeInt gives the tag body length; the full tag
            // is that plus the 10-byte header, so a 1000-byte body spans 1010 bytes.
            int framesLength = ((ByteReader) target).readSizeInt();
            int frameSize = 10 + framesLength;
            if (metadata == null) {
                byte[] id3Data = new byte[frameSize];
                // The header already peeked is copied in front of the body so the decoder receives
                // the whole tag.
                System.arraycopy(((ByteReader) target).data, 0, id3Data, 0, 10);
                input.peekFully(id3Data, 10, framesLength);
                metadata = new TagDecoder(typedDispatcher).decode(frameSize, id3Data);
            } else {
                // Later tags are skipped, not decoded, but still count toward totalLength.
                input.advancePeekPosition(framesLength);
            }
            // Two tags with 1000-byte bodies leave totalLength at 2020.
            totalLength += frameSize;
        }
        // Resetting and advancing by totalLength leaves the peek position exactly after the tags,
        // whatever earlier peeks did.
        input.resetPeekPosition();
        input.advancePeekPosition(totalLength);
        return metadata;
    }

    /**
     * This and the lifecycle methods below forward to the matching static access method on the
     * activity in target, passing their arguments unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        AudienceNetworkActivity.access$1101((AudienceNetworkActivity) target, requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        AudienceNetworkActivity.access$801((AudienceNetworkActivity) target);
    }

    @Override
    public final void onConfigurationChanged(android.content.res.Configuration newConfig) {
        AudienceNetworkActivity.access$901((AudienceNetworkActivity) target, newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AudienceNetworkActivity.access$001((AudienceNetworkActivity) target, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        AudienceNetworkActivity.access$701((AudienceNetworkActivity) target);
    }

    @Override
    public final void onPause() {
        AudienceNetworkActivity.access$201((AudienceNetworkActivity) target);
    }

    @Override
    public final void onResume() {
        AudienceNetworkActivity.access$301((AudienceNetworkActivity) target);
    }

    @Override
    public final void onSaveInstanceState(android.os.Bundle outState) {
        AudienceNetworkActivity.access$501((AudienceNetworkActivity) target, outState);
    }

    @Override
    public final void onStart() {
        AudienceNetworkActivity.access$101((AudienceNetworkActivity) target);
    }

    @Override
    public final void onStop() {
        AudienceNetworkActivity.access$401((AudienceNetworkActivity) target);
    }

    @Override
    public final boolean onTouchEvent(android.view.MotionEvent event) {
        return AudienceNetworkActivity.access$1001((AudienceNetworkActivity) target, event);
    }

    @Override
    public final void dump(String str, java.io.FileDescriptor fileDescriptor, java.io.PrintWriter printWriter, String[] strArr) {
        AudienceNetworkActivity.access$1201((AudienceNetworkActivity) target, str, fileDescriptor, printWriter, strArr);
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // The reward is wrapped in a zzbwx before it goes to the listener; a RemoteException is
        // dropped.
        try {
            ((zzbos) target).n0(new zzbwx(rewardItem));
        } catch (RemoteException unused) {
        }
    }

    /**
     * The request code i is not passed on.
     */
    @Override
    public final void finish(int i) {
        AudienceNetworkActivity.access$601((AudienceNetworkActivity) target);
    }

    @Override
    public final void reportAdClicked() {
        try {
            ((zzbos) target).zze();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onVideoStart() {
        try {
            ((zzbos) target).f();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onVideoPlay() {
        try {
            ((zzbos) target).zzx();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onVideoComplete() {
        try {
            ((zzbos) target).zzv();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onVideoPause() {
        try {
            ((zzbos) target).a();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onVideoMute() {
    }

    @Override
    public final void onVideoUnmute() {
    }

    @Override
    public final void reportAdImpression() {
        try {
            ((zzbos) target).zzm();
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final void onInitializationSucceeded() {
        // Reports success to the zzbkz listener in target; a RemoteException is logged with an
        // empty message and not rethrown.
        try {
            ((zzbkz) target).zzf();
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
    }

    @Override
    public final void onInitializationFailed(String str) {
        // Passes the failure text str unchanged to the listener, with the same logging of a
        // RemoteException.
        try {
            ((zzbkz) target).c(str);
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
    }
}
