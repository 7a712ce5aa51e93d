/*
 * Routes cursor parsing to registered CursorParser instances, held in a static map keyed by their
 * concrete class. parse() reads the wanted parser class from params under "DbCursorParser", looks
 * it up, and returns that parser's parseRow() result for the cursor, or null if no parser of that
 * class is registered. Access goes through the single instance from getInstance().
 */
package com.dorrevik.android.base.data.impl;

import android.database.Cursor;

import com.dorrevik.android.base.data.RawParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游标分发处理器 需要使用(CursorDispatchParser.getInstance())
 * 
 */
public final class CursorDispatchParser implements RawParser{
	
	/**
	 * Keyed by exact class, so registering two parsers of the same class keeps only the last one.
	 */
	protected static Map<Class<? extends CursorParser>, CursorParser> cursorParsers = new HashMap<Class<? extends CursorParser>, CursorParser>();

	@SuppressWarnings("unused")
	private static void registerParsers(List<CursorParser> cursorParsers_) {
		for (CursorParser cursorParser : cursorParsers_) {
			cursorParsers.put(cursorParser.getClass(), cursorParser);
		}
	}
	
	private CursorDispatchParser(){}
	
	private static final CursorDispatchParser instance = new CursorDispatchParser();
	
	public synchronized static CursorDispatchParser getInstance(){
		return instance;
	}
	
	/**
	 * Registers the given parsers only while ParserRegistry.parsers is empty, and returns the
	 * singleton either way.
	 */
	private static synchronized CursorDispatchParser initParsers(List<CursorParser> cursorParsers_){
		if(ParserRegistry.parsers.size() == 0){
			CursorDispatchParser dispatcher = getInstance();
			for (CursorParser cursorParser : cursorParsers_) {
				cursorParsers.put(cursorParser.getClass(), cursorParser);
			}
		}
		return getInstance();
	}
	
	@SuppressWarnings("rawtypes")
	private static Object parseCursor(Cursor cursor, Map<String,Object> params){
		Class<? extends CursorParser> cursorParser = (Class<? extends CursorParser>)params.get("DbCursorParser");
		CursorParser finalParser = cursorParsers.get(cursorParser);
		if(finalParser == null){
			return null;
		}
		return finalParser.parseRow(cursor);
	}

	/**
	 * @param rawData 游标
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public final Object parse(Object rawData, Map params) {
		// 子cursor分发处理
		Class<? extends CursorParser> cursorParser = (Class<? extends CursorParser>)params.get("DbCursorParser");
		// The lookup uses the exact class, so a subclass of a registered parser does not match.
		// params must be non-null.
		CursorParser<?> finalParser = cursorParsers.get(cursorParser);
		if(finalParser == null){
			return null;
		}
		// The cursor is passed through as given; this method never moves it.
		return finalParser.parseRow((Cursor) rawData);
	}

}
