/*
 * Contract for writing an object's state to a binary stream and reading it back.
 */
package net.cybelia.nba.live.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public interface IDataCache {
	
	public void saveData(DataOutputStream out);

	public void loadData(DataInputStream in);
}
