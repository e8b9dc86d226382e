/*
 * An immutable location made of a path and an assets path, with a storage method that is always 0.
 * Equality is checked through AssetLocation getters rather than this class, so any AssetLocation
 * that reports method 0 and equal paths counts as equal. Null paths are allowed, and they compare
 * equal only to null.
 */
package app.asset;

import app.util3.GravityUtils;

public final class AssetPackLocation extends AssetLocation {

	public final String path;
	public final String assetsPath;

	public AssetPackLocation(String path, String assetsPath) {
		this.path = path;
		this.assetsPath = assetsPath;
	}

	@Override
	public final int getPackStorageMethod() {
		// Fixed at 0, which equals() also requires of the other object.
		return 0;
	}

	@Override
	public final String getPath() {
		return this.path;
	}

	@Override
	public final String getAssetsPath() {
		return this.assetsPath;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		// A different AssetLocation subclass can be equal to this one, because only its getters
		// are compared.
		if (obj instanceof AssetLocation) {
			AssetLocation other = (AssetLocation) obj;
			if (other.getPackStorageMethod() == 0) {
				String path = this.path;
				if (path == null ? other.getPath() == null : path.equals(other.getPath())) {
					String assetsPath = this.assetsPath;
					if (assetsPath == null ? other.getAssetsPath() == null : assetsPath.equals(other.getAssetsPath())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		String path = this.path;
		int assetsPathHash = 0;
		// The path hash, or 0 for null, is xored with a constant and then multiplied by 1000003;
		// the assets path hash, or 0, is then xored in.
		int pathHash = ((path == null ? 0 : path.hashCode()) ^ 0xd5009d89) * 1000003;
		String assetsPath = this.assetsPath;
		if (assetsPath != null) {
			assetsPathHash = assetsPath.hashCode();
		}
		return pathHash ^ assetsPathHash;
	}

	@Override
	public final String toString() {
		String path = this.path;
		String assetsPath = this.assetsPath;
		// String.valueOf turns null into "null", so the capacity estimate also works for null
		// paths.
		StringBuilder sb = new StringBuilder(String.valueOf(path).length() + 68 + String.valueOf(assetsPath).length());
		sb.append("AssetPackLocation{packStorageMethod=");
		sb.append(0);
		sb.append(", path=");
		sb.append(path);
		return GravityUtils.appendAll(sb, ", assetsPath=", assetsPath, "}");
	}
}
