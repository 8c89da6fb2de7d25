/*
 * Finds each match of a regular expression in text and returns its start, end and matched text for
 * highlighting.
 */
package com.norlalix.app.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HeightLightUtils {

    /**
     * Matches # followed by one or more CJK ideographs, ASCII letters, digits, underscores or
     * hyphens; a space or any other character ends the match.
     */
    public static final String LABEAL = "#[\u4e00-\u9fa5A-Za-z0-9_-]+";
    final String   TOPIC= "#.+?#";
    final String   URLH= "http://.*";

    /**
     * Compiles pType on each call, so an invalid pattern throws PatternSyntaxException; with
     * LABEAL and "hi #abc_1 there" it returns one item with start 3, end 9 (exclusive) and text
     * "#abc_1".
     */
    public static ArrayList<HeightLightPositionItem> getStartAndEnd(String content,String pType)
    {
        ArrayList<HeightLightPositionItem> lists = new ArrayList<HeightLightPositionItem>();
        Pattern pattern=Pattern.compile(pType);
        Matcher matcher=pattern.matcher(content);
        while (matcher.find())
        {
            HeightLightPositionItem mItem = new HeightLightPositionItem();
            mItem.setStart(matcher.start());
            mItem.setEnd(matcher.end());

            String midealStr = content.substring(matcher.start(), matcher.end());
            mItem.setIdealStr(midealStr);

            lists.add(mItem);
        }
        return  lists;
    }
}
