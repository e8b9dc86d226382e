/*
 * Each get() calls the three suppliers in order and packs their results into a new
 * CompositeResult. The results are cast to SessionState, PackageVersionCache and PlayerConfig, so
 * a supplier that returns another type causes a ClassCastException.
 */
package app.asset;

import config.PlayerConfig;
import provider.Supplier;

public final class CompositeFactory implements Supplier {
	public final Supplier firstSupplier;
	public final Supplier secondSupplier;
	public final Supplier thirdSupplier;

	public CompositeFactory(Supplier first, Supplier second, Supplier third) {
		this.firstSupplier = first;
		this.secondSupplier = second;
		this.thirdSupplier = third;
	}

	@Override
	public final Object get() {
		Object first = this.firstSupplier.get();
		Object second = this.secondSupplier.get();
		PlayerConfig third = (PlayerConfig) this.thirdSupplier.get();
		return new CompositeResult((SessionState) first, (PackageVersionCache) second, third);
	}
}
