/*
 * Turns a small XML-style markup string into styled Android text, splitting one message into a
 * normal part and an error part. BuildString splits on a separator and hands each part to
 * _parse_string, which walks the pull-parser events. Start tags collect styles or append
 * placeholder values from the DeliveringDto. Text events remember the latest text, and the end
 * tags of text and error append that text with the collected styles. Output is appended to the
 * caller's builders, so any text already in them is kept.
 */
package com.valtero.a_plug_in.utils.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Xml;

import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.utils.net.TypeResolve;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class MessageStringBuilder {
    private static void _parse_string(String msg,DeliveringDto dto,SpannableStringBuilder ssb){
        // Styles gathered from the current tag's attributes, waiting to be applied at its end tag;
        // the list is cleared at every end tag.
        List<CharacterStyle> lst_styles=new ArrayList<>();
        XmlPullParser parser= Xml.newPullParser();
        // Holds only the most recent text event, so the text in a text or error tag must sit
        // directly before its end tag; the end of any nested tag clears it and the styles.
        String cur_text="";
        try {
            parser.setInput(new StringReader(msg));
            int eventType=parser.getEventType();
            while (eventType!=XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_TAG:{
                        if (parser.getName().equals("text")){
                            for (int i=0;i<parser.getAttributeCount();i++) {
                                String attr = parser.getAttributeName(i).toLowerCase();
                                if (attr.equals("color")) {
                                    // Color.parseColor takes forms such as #RRGGBB; a value it
                                    // rejects throws, and the catch below then stops the whole
                                    // parse, keeping what was appended so far.
                                    lst_styles.add(new ForegroundColorSpan(Color.parseColor(parser.getAttributeValue(i))));

                                } else if (attr.equals("font")) {
                                    // The size is in pixels, since AbsoluteSizeSpan is built
                                    // without the dip flag; a non-numeric value throws and ends
                                    // the parse the same way.
                                    int fontsize=Integer.parseInt(parser.getAttributeValue(i));
                                    lst_styles.add(new AbsoluteSizeSpan(fontsize));

                                }
                            }
                        }else if (parser.getName().equals("error")){
                            boolean has_color=false;
                            for (int i=0;i<parser.getAttributeCount();i++) {
                                String attr = parser.getAttributeName(i).toLowerCase();
                                if (attr.equals("color")) {
                                    has_color=true;
                                    lst_styles.add(new ForegroundColorSpan(Color.parseColor(parser.getAttributeValue(i))));

                                } else if (attr.equals("font")) {
                                    int fontsize=Integer.parseInt(parser.getAttributeValue(i));
                                    lst_styles.add(new AbsoluteSizeSpan(fontsize));
                                }
                            }

                            // 未指定颜色时错误信息默认为红色
                            if (!has_color){
                                lst_styles.add(new ForegroundColorSpan(Color.parseColor("#FF0000")));
                            }
                        }else if (parser.getName().equals("br")){

                            ssb.append('\n');

                        }else if (parser.getName().equals("email")){
                            // A missing email or phone appends nothing in its place.
                            if (dto.getStrResumeEmail()!=null)
                                ssb.append(dto.getStrResumeEmail());
                        }else if (parser.getName().equals("phone")){
                            if (dto.getStrResumePhone()!=null)
                                ssb.append(dto.getStrResumePhone());
                        }else if (parser.getName().equals("site")){
                            String site_name= TypeResolve.GetSiteName(dto.getSiteType());
                            // Start and end are taken before appending, so the blue span covers
                            // exactly the inserted name: 10 characters already present and a
                            // 4-character name give 10 to 14.
                            int start=ssb.length();
                            int end=start+site_name.length();
                            ssb.append(site_name);
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#3498DB")),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                    {
                        // For example, <msg><text color="#333333">Hi</text></msg> appends Hi at 0
                        // to 2 in that colour; the msg end tag appends nothing but clears the
                        // state.
                        if (parser.getName().equals("text")||parser.getName().equals("error")){
                            int start=ssb.length();
                            int end=ssb.length()+cur_text.length();
                            ssb.append(cur_text);
                            for (CharacterStyle style : lst_styles) {
                                ssb.setSpan(style,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        lst_styles.clear();
                        cur_text="";
                        break;
                    }
                    case XmlPullParser.TEXT:{
                        cur_text=parser.getText();
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void BuildString(String msg,DeliveringDto dto,SpannableStringBuilder ssb_text,SpannableStringBuilder ssb_error){
        // A null message leaves both builders untouched.
        if (msg==null) return;
        // 以"▓"分隔:前半为提示文本,后半为错误信息
        String[] sarr=msg.split("▓");
        _parse_string(sarr[0],dto,ssb_text);
        if (sarr.length>1)
            _parse_string(sarr[1],dto,ssb_error);
    }
}
