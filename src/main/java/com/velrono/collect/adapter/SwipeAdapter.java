/*
 * Binds Collect records to rows made of a full-width left part and a fixed-width right menu that
 * shows on swiping. It also tracks which records the user ticks for bulk removal. getView sizes
 * both parts and fills in the icon, title and time. When IS_OPEN is set, getView also shows a tick
 * image whose listener flips the record's isOpen flag and keeps the selection list in step. Clicks
 * on the right menu go, with the row position, to the listener given to
 * setOnRightItemClickListener. Callers change IS_OPEN and then refresh the view to show or hide
 * the ticks.
 */
package com.velrono.collect.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import velrono.com.config.URLCommonConfig;

import com.velrono.R;
import com.velrono.collect.base.Collect;

import java.util.ArrayList;
import java.util.List;

public class SwipeAdapter extends BaseAdapter {

    private Context mContext = null;
    /**
     * Width given to every row's right layout, in the pixel units LinearLayout.LayoutParams take.
     */
    private int mRightWidth = 0;
    /**
     * Read on each getView call, so a change shows only after the list is redrawn.
     */
    public  boolean IS_OPEN=false;
    private List<Collect> data = null;
    private onRightItemClickListener mListener = null;
    /**
     * Records currently ticked. The list starts empty and can be replaced through setList.
     */
    private ArrayList<Collect> list=null;
    /**
     * 右侧菜单项被点击的接口
     */
    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    public SwipeAdapter(Context ctx, List<Collect> data, int rightWidth) {
        mContext = ctx;
        this.data = data;
        mRightWidth = rightWidth;
        list=new ArrayList<Collect>();
    }

    @Override
	public int getCount() {
        return data.size();
    }

    @Override
	public Object getItem(int position) {
        return data.get(position);
    }

    @Override
	public long getItemId(int position) {
        return position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.collect_list_item, parent, false);
            holder = new ViewHolder();
            holder.item_left = (RelativeLayout) convertView
                    .findViewById(R.id.item_left);
            holder.item_right=(RelativeLayout) convertView
                    .findViewById(R.id.item_right);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.yes_no=(ImageView) convertView.findViewById(R.id.yes_no);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 左布局铺满整行，右布局的宽度为传进来的值，高度与左布局一样，往左滑时显示右布局中的菜单项

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_left.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // The params are set on every bind, not only at inflation, so a recycled row always takes
        // the current mRightWidth.
        holder.item_right.setLayoutParams(lp2);
        // 设置数据
        final Collect collect=data.get(position);
        //判断是否实现多选删除
        if(IS_OPEN){
        	// The tick image follows collect.isOpen, which is stored on the record, so a ticked
        	// row stays ticked after scrolling and recycling.
        	holder.yes_no.setVisibility(View.VISIBLE);
        	if(collect.isOpen){
        		holder.yes_no.setImageResource(R.drawable.yes);
        	}else{
        		holder.yes_no.setImageResource(R.drawable.no);
        	}
        	// Each bind sets a new listener tied to this row's record, which replaces the listener
        	// from the view's earlier position.
        	holder.yes_no.setOnClickListener(new allOnclick(holder.yes_no, collect));
        	
        }else{
        	// Turning bulk mode off only hides the tick; the records' isOpen flags and the
        	// selection list keep their values.
        	holder.yes_no.setVisibility(View.GONE);
        	}
        	
        // file_type_id must not be null, because getImage calls equals on it.
        holder.iv_icon.setImageResource(getImage(collect.file_type_id));
        holder.tv_title.setText(collect.resource_name);
        holder.tv_msg.setText(collect.create_time);
        // 右布局的点击事件监听器,onRightItemClickListener是自己写的一个接口
        holder.item_right.setOnClickListener(new onClick(position));
        return convertView;
    }
    
    /**
     * @param file_type_id 根据传进来的类型id显示相关的图片资源
     */
    public static Integer getImage(String file_type_id){
		// Checks the id against fixed ids in order and uses the generic file icon when none match.
		// For example, an id equal to URLCommonConfig.FILE_PIC gives collect_image.
		Integer image=0;
		 if(file_type_id.equals(URLCommonConfig.FILE_MOIVE)) {
			image=R.drawable.collect_video;
		}else if(file_type_id.equals(URLCommonConfig.FILE_VOICE)){
			image=R.drawable.collect_voice;
	    }else if(file_type_id.equals(URLCommonConfig.FILE_PIC)){
			image=R.drawable.collect_image;
		}else if(file_type_id.equals("-1")) {
			image=R.drawable.question_image;
		}else if(file_type_id.equals("105006")) {
			image=R.drawable.zip_image;
		}else {
			image=R.drawable.collect_file;
		}
		 
		return image;
		
	}
    /**
     * 切换选中状态，并同步到已选列表
     */
    class allOnclick implements View.OnClickListener{
    	
    	ImageView yes_no;
    	Collect collect;
    	public allOnclick(ImageView yes_no,Collect collect) {
    		this.yes_no=yes_no;
    		this.collect=collect;
    	}

		@Override
		public void onClick(View v) {
			// Flips isOpen and the tick image together, then removes the record from the selection
			// list or adds it. Collect does not override equals, so contains matches by object
			// identity, and the check before add keeps a record from being added twice.
			if(collect.isOpen){
    			yes_no.setImageResource(R.drawable.no);
    			collect.isOpen=false;
    			if(list.contains(collect)){
    				getList().remove(collect);
    			}
    			
    		}else{
    			yes_no.setImageResource(R.drawable.yes);
    			collect.isOpen=true;
    			if(!list.contains(collect)){
    				getList().add(collect);
    			}
    			
    		}    
			
		}

    };

    static class ViewHolder {
        RelativeLayout item_left;//左侧布局
        RelativeLayout item_right;//右侧布局
        ImageView iv_icon;
        TextView  tv_title, tv_msg,tv_time;
        ImageView yes_no;
    }

    /**
     * @param listener onRightItemClickListener的监听器
     */
    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    class onClick implements View.OnClickListener {
        int position;

        public onClick(int position) {
            this.position = position;
        }

        @Override
		public void onClick(View v) {
            // Clicks made before a listener is set are ignored.
            if (mListener != null) {
                mListener.onRightItemClick(v, this.position);
            }
        }
    }

	/**
	 * @return list
	 */
	public ArrayList<Collect> getList() {
		// Returns the live list, not a copy, so callers see later ticks.
		return list;
	}

	/**
	 * @param list 要设置的 list
	 */
	public void setList(ArrayList<Collect> list) {
		// Later toggles edit the list passed in here.
		this.list = list;
	}
}
