/*
 * Declares callbacks for creating and sending requests, parsing responses, and reporting loaded
 * items, failures, clearing and state changes; it has no logic of its own.
 */
package app.asset;

import tasks.RequestResult;
import java.util.List;
import java.util.Map;

public interface AssetEventListener {
	RequestResult createRequest(int state, String filePath, String errorMessage, int flags);

	void onItemsLoaded(List items);

	void onFailure(int errorCode, String message);

	void onRequestSent(int state, String filePath, String errorMessage, int flags);

	RequestResult parseResponse(Map request);

	void onCleared();

	void onStateChanged(int state);
}
