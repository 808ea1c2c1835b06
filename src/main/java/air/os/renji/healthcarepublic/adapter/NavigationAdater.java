/*
 * Lists AMap bus route options, one row per BusPath. Each row has a title made from "线路：" and the
 * 1-based position, plus a text block describing the path's steps. getView reuses rows through
 * ViewHolder tags and rebuilds the text on every call. It walks the path's BusStep list starting
 * from the second step. For each step it writes the bus line name with its departure and arrival
 * station names when a bus line is present, then every walking instruction, and it puts newlines
 * between steps.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkStep;

import java.util.List;

public class NavigationAdater extends BaseAdapter
{
  private Context context;
  private List<BusPath> busPath;
  private LayoutInflater mInflater;

  public NavigationAdater(Context context, List<BusPath> busPath)
  {
    this.mInflater = LayoutInflater.from(context);
    this.busPath = busPath; }

  
  public int getCount() {
    return this.busPath.size();
  }

  
  public Object getItem(int position)
  {
    return this.busPath.get(position);
  }

  
  public long getItemId(int position) {
    return position;
  }

  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder viewHolder = null;
    if (convertView == null)
    {
      convertView = this.mInflater.inflate(R.layout.navigation_item, null);
      viewHolder = new ViewHolder();
      viewHolder.navigation_line_name = ((TextView)convertView.findViewById(R.id.navigation_line_name));
      viewHolder.navigation_line_content = ((TextView)convertView.findViewById(R.id.navigation_line_content));
      convertView.setTag(viewHolder);
    }
    else {
      viewHolder = (ViewHolder)convertView.getTag();
    }
    // The title number is position plus one; for example, the first path shows "线路：1".
    viewHolder.navigation_line_name.setText("线路：" + (position + 1));
    StringBuffer strb = new StringBuffer();
    List<BusStep> busSteps = this.busPath.get(position).getSteps();
    // the first step is skipped
    for (int i = 0; i < busSteps.size(); i++)
    {
      // The raw step index is used as the label, so the first step written is "1：". For a path
      // with three steps, the text has lines "1：…" and "2：…", and a path with a single step gives
      // an empty text.
      if (i != 0)
      {
        String str = i + "：";
        RouteBusLineItem busline = busSteps.get(i).getBusLine();
        // A step may have a bus line, a walk, both or neither; each part is added only when
        // present, so a step with neither still writes just its number label.
        if (busline != null) {
          String buslineName = busline.getBusLineName();
          str = str + buslineName;

          BusStationItem startBusStation = busline.getDepartureBusStation();
          String startbusStationName = startBusStation.getBusStationName();
          str = str + " 出发站:" + startbusStationName;

          BusStationItem endBusStation = busline.getArrivalBusStation();
          String endbusStationName = endBusStation.getBusStationName();
          str = str + " 到达站:" + endbusStationName;
        }

        RouteBusWalkItem walk = busSteps.get(i).getWalk();
        if (walk != null) {
          List<WalkStep> walkSteps = walk.getSteps();
          // A null walk step list and an empty one are both skipped without adding text.
          if ((walkSteps != null) && (walkSteps.size() > 0))
          {
            for (WalkStep walkStep : walkSteps) {
              String instruction = walkStep.getInstruction();
              str = str + "  " + instruction;
            }
          }
        }

        strb.append(str);
        // A newline goes only after steps that are not the last. With three steps, step 1 is
        // followed by "\n" and step 2 ends the text.
        if (i < busSteps.size() - 1) {
          strb.append("\n");
        }
      }
    }

    viewHolder.navigation_line_content.setText(strb.toString());
    return convertView;
  }

  public final class ViewHolder
  {
    public TextView navigation_line_name;
    public TextView navigation_line_content;
  }
}
