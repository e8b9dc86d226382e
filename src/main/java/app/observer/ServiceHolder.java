package app.observer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import presenter.holder.BasePresenter;
import presenter.holder.PresenterHolder;

/**
 * Fragment that owns a presenter: it creates it once (createPresenter), keeps it in presenterHolder
 * and hands it this fragment as its view once the view exists. The presenter is closed with the
 * fragment.
 */
public abstract class ServiceHolder extends Fragment {

    public PresenterHolder presenterHolder;

    /**
     * The view given to the presenter: this fragment, which implements the presenter's view
     * interface.
     */
    public BaseView presenterView;

    public abstract Presenter createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenterHolder == null) {
            presenterHolder = new PresenterHolder(createPresenter());
        }
        presenterView = this instanceof BaseView ? (BaseView) this : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Presenter presenter = presenterHolder.presenter;
        if (presenter instanceof BasePresenter && presenterView != null) {
            ((BasePresenter) presenter).attachView(presenterView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenterHolder.presenter.onClose();
    }
}
