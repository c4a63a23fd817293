/*
 * Adapts the SDK's banner, interstitial, rewarded, native and app-open callback interfaces onto
 * one RemoteAdListener, forwarding each event to the matching listener method. The mode fixed at
 * construction picks how most callbacks behave. Mode 0 forwards and drops any RemoteException. Any
 * other value first calls AdsLog.ensureInitialized and passes the callback name to zzo.zze, then
 * forwards and hands any RemoteException to zzo.zzl. Left-application and video play/pause forward
 * regardless of mode, and mute and unmute do nothing.
 */
package ads.client;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

import ads.log.AdsLog;

public final class AdCallbackAdapter implements MediationBannerAdCallback, MediationInterstitialAdCallback, MediationRewardedAdCallback, MediationNativeAdCallback, MediationAppOpenAdCallback {

  public final int mode; // 0: forward silently, otherwise log each callback and remote failures
  /**
   * Remote end that every forwarded event goes to; each call may throw RemoteException, and no
   * method here lets one escape.
   */
  public final RemoteAdListener listener;

  /**
   * Neither argument is checked; a null listener only fails when the first event is forwarded, as
   * a NullPointerException that the catch blocks do not handle.
   */
  public AdCallbackAdapter(RemoteAdListener listener, int mode) {
    this.mode = mode;
    this.listener = listener;
  }

  @Override
  public final void reportAdClicked() {
    // Only the exact value 0 takes the quiet branch; mode 1 and mode -1 both fall to default, so
    // in practice the mode is a zero versus non-zero switch.
    switch(this.mode) {
      case 0:
        // The break sits in both the try and the catch so the quiet branch never falls through
        // into the logging branch, whether or not the remote call fails.
        try {
          listener.onAdClicked();
          break;
        } catch (RemoteException e) {
          break;
        }
      default:
        // Each logging branch in this class calls this before making its zzo calls.
        AdsLog.ensureInitialized();
        zzo.zze("Adapter called reportAdClicked.");

        try {
          listener.onAdClicked();
        } catch (RemoteException e) {
          // The failure and its exception go to zzo.zzl, and the callback then returns normally to
          // the SDK.
          zzo.zzl("#007 Could not call remote method.", e);
        }
        break;
    }

  }

  @Override
  public final void onAdClosed() {
    switch(this.mode) {
      case 0:
        try {
          listener.onAdClosed();
          break;
        } catch (RemoteException e) {
          break;
        }
      default:
        AdsLog.ensureInitialized();
        zzo.zze("Adapter called onAdClosed.");

        try {
          listener.onAdClosed();
        } catch (RemoteException e) {
          zzo.zzl("#007 Could not call remote method.", e);
        }
        break;
    }

  }

  /**
   * Both modes pass the error's code, message and domain to zzo.zzj before forwarding, as the
   * String overload also does, so failures to show are reported even in mode 0. A null error
   * throws NullPointerException at getCode, before the listener is reached.
   */
  @Override
  public final void onAdFailedToShow(AdError error) {
    switch(this.mode) {
      case 0:
        try {
          zzo.zzj("Mediated ad failed to show: Error Code = " + error.getCode() + ". Error Message = " + error.getMessage() + " Error Domain = " + error.getDomain());
          // The listener receives error.zza() rather than the AdError itself.
          listener.onAdFailedToShowWithError(error.zza());
          break;
        } catch (RemoteException e) {
          break;
        }
      default:
        AdsLog.ensureInitialized();
        zzo.zze("Adapter called onAdFailedToShow.");
        zzo.zzj("Mediation ad failed to show: Error Code = " + error.getCode() + ". Error Message = " + error.getMessage() + " Error Domain = " + error.getDomain());

        try {
          listener.onAdFailedToShowWithError(error.zza());
        } catch (RemoteException e) {
          zzo.zzl("#007 Could not call remote method.", e);
        }
        break;
    }

  }

  /**
   * A null message is concatenated as the text null and is forwarded unchanged to
   * onAdFailedToShowWithMessage.
   */
  @Override
  public final void onAdFailedToShow(String message) {
    switch(this.mode) {
      case 0:
        try {
          zzo.zzj("Mediated ad failed to show: " + message);
          listener.onAdFailedToShowWithMessage(message);
          break;
        } catch (RemoteException e) {
          break;
        }
      default:
        AdsLog.ensureInitialized();
        zzo.zze("Adapter called onAdFailedToShow.");
        zzo.zzj("Mediation ad failed to show: " + message);

        try {
          listener.onAdFailedToShowWithMessage(message);
        } catch (RemoteException e) {
          zzo.zzl("#007 Could not call remote method.", e);
        }
    }

  }

  @Override
  public final void reportAdImpression() {
    switch(this.mode) {
      case 0:
        try {
          listener.onAdImpression();
          break;
        } catch (RemoteException e) {
          break;
        }
      default:
        AdsLog.ensureInitialized();
        zzo.zze("Adapter called reportAdImpression.");

        try {
          listener.onAdImpression();
        } catch (RemoteException e) {
          zzo.zzl("#007 Could not call remote method.", e);
        }
        break;
    }

  }

  @Override
  public final void onAdOpened() {
    switch(this.mode) {
      case 0:
        try {
          listener.onAdOpened();
          break;
        } catch (RemoteException e) {
          break;
        }
      default:
        AdsLog.ensureInitialized();
        zzo.zze("Adapter called onAdOpened.");

        try {
          listener.onAdOpened();
        } catch (RemoteException e) {
          zzo.zzl("#007 Could not call remote method.", e);
        }
        break;
    }

  }

  @Override
  public final void onVideoComplete() {
    switch(this.mode) {
      case 0:
        try {
          listener.onVideoComplete();
          break;
        } catch (RemoteException e) {
          break;
        }
      default:
        AdsLog.ensureInitialized();
        zzo.zze("Adapter called onVideoComplete.");

        try {
          listener.onVideoComplete();
        } catch (RemoteException e) {
          zzo.zzl("#007 Could not call remote method.", e);
        }
        break;
    }

  }

  @Override
  public final void onVideoStart() {
    switch(this.mode) {
      case 0:
        try {
          listener.onVideoStart();
          break;
        } catch (RemoteException e) {
          break;
        }
      default:
        AdsLog.ensureInitialized();
        zzo.zze("Adapter called onVideoStart.");

        try {
          listener.onVideoStart();
        } catch (RemoteException e) {
          zzo.zzl("#007 Could not call remote method.", e);
        }
        break;
    }

  }

  @Override
  public final void onUserEarnedReward(RewardItem item) {
    switch(this.mode) {
      case 0:
        try {
          // Each call wraps the item in a new RewardItemParcel for the listener, in both modes.
          listener.onUserEarnedReward(new RewardItemParcel(item));
          break;
        } catch (RemoteException e) {
          break;
        }
      default:
        AdsLog.ensureInitialized();
        zzo.zze("Adapter called onUserEarnedReward.");

        try {
          listener.onUserEarnedReward(new RewardItemParcel(item));
        } catch (RemoteException e) {
          zzo.zzl("#007 Could not call remote method.", e);
        }
        break;
    }

  }


  /**
   * This method and the two video methods below ignore mode: they always forward, and they discard
   * a RemoteException without reporting it.
   */
  @Override
  public void onAdLeftApplication() {
    try {
      listener.onAdLeftApplication();
    } catch (RemoteException e) {
    }
  }

  @Override
  public void onVideoPlay() {
    try {
      listener.onVideoPlay();
    } catch (RemoteException e) {
    }
  }

  @Override
  public void onVideoPause() {
    try {
      listener.onVideoPause();
    } catch (RemoteException e) {
    }
  }

  /**
   * Mute and unmute are accepted from the SDK, but nothing is sent to the listener.
   */
  @Override
  public void onVideoMute() {
  }

  @Override
  public void onVideoUnmute() {
  }
}
