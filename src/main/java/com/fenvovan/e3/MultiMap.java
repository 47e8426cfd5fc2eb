package com.fenvovan.e3;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
* Map containing keys and list of associated values. Similar to Properties but
* has no limitations regarding key or values and permits multiple values for a
* key.
*/
public class MultiMap {
	/** Container for values corresponding to a key */
	private class ValueList {
		/** List of values stored as strings. */
		List<String> valueList = new LinkedList<String>();

		/** Constructor; ValueList created with empty list of values. */
		ValueList() { };

		/** Add a new value to the list of values. */
		public void addValue(String value) { valueList.add(value); }

		/** Return the first value in the list of values, or null if there are no values. */
		public String getFirstValue() {
			return ((valueList.isEmpty()) ? null : valueList.get(0));
		}

		/** Return the list of values {@link String} array or null if there are no values. */
		public String[] getValueArray() {
			int size = valueList.size();
			if (size == 0) { return null; }
			String[] ans = new String[size];
			for(int i = 0; i < size; ++i) { ans[i] = valueList.get(i); }
			return ans;
		}

		/** Return an enumeration for iterating over the list of values. */
		public Enumeration getValueEnumeration() { return new Enumerator(valueList.iterator()); }

		/** Set value array size to 1 and new value as its first element. */
		public void setValue(String value) {
			valueList.clear();
			valueList.add(value);
		}
	}

	/** The value-list map. */
	Map<String,ValueList> ourMap = new HashMap<String,ValueList>();

	/** Should key strings always be converted to lower case. */
	boolean lowerNames = false;

	/** Constructor.
	@param lowerKeyNames should key string always be converted to lower case.
	*/
	public MultiMap(boolean lowerKeyNames) { lowerNames = lowerKeyNames; }

	/**********************************************************************************************
	* Add a new name-value pair.
	*
	* @param key key that is associated with the value.
	* @param value the string representation of the value.
	*/
	public void addValue(String key, String value) {
		String lkey = key;
		if (lowerNames) { lkey = key.toLowerCase(); }
		ValueList vl = null;
		try { vl = ourMap.get(lkey); } catch (Throwable t) {};
		if (vl == null) {
			vl = new ValueList();
			ourMap.put(lkey, vl);
		}
		vl.addValue(value);
	}

	/**********************************************************************************************
	* Remove all key-value pairs.
	*/
	public void clear() { ourMap.clear(); }

	/** Return whether there are any values for the key. */
	public boolean containsValue(String key) {
		String lkey = key;
		if (lowerNames) { lkey = key.toLowerCase(); }
		ValueList vl = null;
		try { vl = ourMap.get(lkey); } catch (Throwable t) {};
		return vl != null;
	}

	/**********************************************************************************************
	* Return a list of all keys in the key-value collection. The ordering of values in the
	* resulting enumeration is unpredictable.
	*/
	public Enumeration getKeys() { return new Enumerator(ourMap.keySet().iterator()); }

	/**********************************************************************************************
	* Get the first value corresponding to the lookup key. Null is returned if there are no
	* values for the key.
	*
	* @param key searching key.
	* @return {@link String} containing the value or null.
	*/
	public String getValue(String key) {
		String lkey = key;
		if (lowerNames) { lkey = key.toLowerCase(); }
		ValueList vl = null;
		try { vl = ourMap.get(lkey); } catch (Throwable t) {};
		return (vl == null) ? null : vl.getFirstValue();
	}

	/**********************************************************************************************
	* Return a {@link String} array containing the list of values corresponding to a key. If there
	* are no values, null is returned.
	*
	* @param key search key.
	* @return {@link String} array of values or null if there are no values.
	*/
	public String[] getValueArray(String key) {
		String lkey = key;
		if (lowerNames) { lkey = key.toLowerCase(); }
		ValueList vl = null;
		try { vl = ourMap.get(lkey); } catch (Throwable t) {};
		return (vl == null) ? null : vl.getValueArray();
	}

	/**********************************************************************************************
	* Return an enumeration containing the list of values corresponding to the key. If there are no
	* values an inert enumeration object is returned.
	*
	* @param key search key.
	* @return {@link Enumeration} containing values or an inert enumeration if there are no values.
	*/
	public Enumeration getValueEnumeration(String key) {
		String lkey = key;
		if (lowerNames) { lkey = key.toLowerCase(); }
		ValueList vl = null;
		try { vl = ourMap.get(lkey); } catch (Throwable t) {};
		return (vl == null) ? Enumerator.getEmptyEnumerator() : vl.getValueEnumeration();
	}

	/** Remove all values for the key. */
	public void remove(String key) {
		String lkey = key;
		if (lowerNames && key != null) { lkey = key.toLowerCase(); }
		ourMap.remove(lkey);
	}

	/**********************************************************************************************
	* Replace values for a key with a single new value.
	*
	* @param key key string of values to be replaced.
	* @param value new value to replace removed values.
	*/
	public void setValue(String key, String value) {
		String lkey = key;
		if (lowerNames) { lkey = key.toLowerCase(); }
		ValueList vl = null;
		try { vl = ourMap.get(lkey); } catch (Throwable t) {};
		if (vl == null) {
			vl = new ValueList();
			ourMap.put(lkey, vl);
		}
		vl.setValue(value);
	}
}
