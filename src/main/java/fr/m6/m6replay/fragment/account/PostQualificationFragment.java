/*
 * Shows a looping progress animation while a loader sends the signed-in profile, flagged as having
 * given interests, through a sign-up request. When the request finishes, onLoadFinished stops the
 * animator from repeating. It then ends after its current pass, and the end listener calls
 * handleSkip. The animator lives in an AnimationState holder that is created in onCreateView,
 * given its animator in onViewCreated and dropped in onDestroyView. onPause saves the play
 * position and cancels the animator; onResume restarts it from that position and starts the
 * loader.
 */
package fr.m6.m6replay.fragment.account;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnomex.utils.toothpick.ScopeExt;
import com.sollevia.gigya.model.Profile;

import fr.m6.m6replay.widget.LaserProgressView;
import fr.evradex.app.R;

import account4.AccountDelegatingFragment;

import account.tasks.SignUpTask;

import app.account.AccountRepository;
import app.account.GigyaResponse;
import app.profile3.DataScope;
import fr.m6.m6replay.animation.SimpleAnimatorListener;

import androidx.loader.app.LoaderManager;

import androidx.loader.content.Loader;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import toothpick.Toothpick;

public class PostQualificationFragment extends AccountDelegatingFragment {

    /**
     * Base length of one pass. onViewCreated adds a random 0 to 2000 ms, so each pass lasts 4000
     * to 6000 ms.
     */
    private static final long DURATION_MS = TimeUnit.SECONDS.toMillis(4);

    @Inject
    AccountRepository mGigyaManager;

    private AnimationState animationState;

    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<GigyaResponse>() {
        @Override
        public Loader<GigyaResponse> onCreateLoader(int id, Bundle args) {
            // Mutates the repository's profile before handing it, with the session token, to the
            // sign-up task.
            Profile profile = mGigyaManager.getProfile();
            profile.putBoolean("hasGivenInterests", true, DataScope.DATA);

            return new SignUpTask(getContext(), mGigyaManager, mGigyaManager.getAccount().getSessionToken(), profile);
        }

        @Override
        public void onLoadFinished(Loader<GigyaResponse> loader, GigyaResponse data) {
            // Ends the infinite repeat, so the animator finishes its running pass and then fires
            // onAnimationEnd.
            animationState.animator.setRepeatCount(0);
        }

        @Override
        public void onLoaderReset(Loader<GigyaResponse> loader) {
            // nothing
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        animationState = new AnimationState();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.account_post_qualification, container, false);

        animationState.progressView = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Random random = new Random();
        // Progress runs from 0 to 1 and back again in REVERSE mode, repeating until onLoadFinished
        // sets the count to 0.
        animationState.animator = ObjectAnimator.ofFloat(animationState.progressView, LaserProgressView.PROGRESS_PROPERTY, 0, 1)
                .setDuration(DURATION_MS + random.nextInt(2001));

        animationState.animator.setRepeatCount(ValueAnimator.INFINITE);
        animationState.animator.setRepeatMode(ValueAnimator.REVERSE);
        animationState.animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // handleSkip runs only when the listener's canceled flag is false.
                if (!canceled) {
                    handleSkip();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animationState = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (animationState.animator != null) {
            // The position is saved so onResume can continue from the same point. Calling cancel
            // also notifies the end listener below.
            animationState.playTime = animationState.animator.getCurrentPlayTime();
            animationState.animator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starting and then seeking restores the saved position. initLoader reuses an existing
        // loader with id 0, so later resumes do not create a second sign-up task.
        if (animationState.animator != null) {
            animationState.animator.start();
            animationState.animator.setCurrentPlayTime(animationState.playTime);
            LoaderManager.getInstance(this).initLoader(0, null, loaderCallbacks);
        }
    }

    /**
     * Per-view animation state; playTime carries the position from onPause to onResume.
     */
    private static final class AnimationState {
        LaserProgressView progressView;

        ObjectAnimator animator;

        long playTime = 0;
    }
}
