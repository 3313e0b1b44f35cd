/*
 * Reads an XML resource and returns its attributes as an AttributeSet for constructing views
 * without layout inflation. The parser is moved to the first start tag because the set reports the
 * attributes of the parser's current element. Parse errors are printed and the set is returned
 * anyway.
 */
package app.draw.note.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LayoutXmlReader
{
    public static AttributeSet readAttributeSet(Context context, int resId) 
    {
        AttributeSet attributeSet = null;
        XmlPullParser xmlPullParser = context.getResources().getXml(resId);
        attributeSet = Xml.asAttributeSet(xmlPullParser);
        try 
        {
            int type = 2;
            while (true) 
            {
                type = xmlPullParser.next();
                if (type == XmlPullParser.START_TAG) 
                {
                    break;
                }
                if (type == XmlPullParser.END_DOCUMENT) 
                {
                    break;
                }
            }
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return attributeSet;
    }
}
