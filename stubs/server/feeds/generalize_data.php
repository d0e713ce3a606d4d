{
 "Home": [
  {
   "images": "${server}/media/thumb.png?Home_1",
   "videos": "${server}/media/clip.mp4?Home_1"
  },
  {
   "images": "${server}/media/thumb.png?Home_2",
   "videos": "${server}/media/clip.mp4?Home_2"
  }
 ],
 "Aishwarya_mishra": [
  {
   "images": "${server}/media/thumb.png?Aishwarya_mishra_1",
   "videos": "${server}/media/clip.mp4?Aishwarya_mishra_1"
  },
  {
   "images": "${server}/media/thumb.png?Aishwarya_mishra_2",
   "videos": "${server}/media/clip.mp4?Aishwarya_mishra_2"
  }
 ],
 "Ankita_dave": [
  {
   "images": "${server}/media/thumb.png?Ankita_dave_1",
   "videos": "${server}/media/clip.mp4?Ankita_dave_1"
  },
  {
   "images": "${server}/media/thumb.png?Ankita_dave_2",
   "videos": "${server}/media/clip.mp4?Ankita_dave_2"
  }
 ],
 "comedys": [
  {
   "images": "${server}/media/thumb.png?comedys_1",
   "videos": "${server}/media/clip.mp4?comedys_1"
  },
  {
   "images": "${server}/media/thumb.png?comedys_2",
   "videos": "${server}/media/clip.mp4?comedys_2"
  }
 ],
 "Kavya_patil": [
  {
   "images": "${server}/media/thumb.png?Kavya_patil_1",
   "videos": "${server}/media/clip.mp4?Kavya_patil_1"
  },
  {
   "images": "${server}/media/thumb.png?Kavya_patil_2",
   "videos": "${server}/media/clip.mp4?Kavya_patil_2"
  }
 ],
 "Gujarati": [
  {
   "images": "${server}/media/thumb.png?Gujarati_1",
   "videos": "${server}/media/clip.mp4?Gujarati_1"
  },
  {
   "images": "${server}/media/thumb.png?Gujarati_2",
   "videos": "${server}/media/clip.mp4?Gujarati_2"
  }
 ],
 "duet_videos": [
  {
   "images": "${server}/media/thumb.png?duet_videos_1",
   "videos": "${server}/media/clip.mp4?duet_videos_1"
  },
  {
   "images": "${server}/media/thumb.png?duet_videos_2",
   "videos": "${server}/media/clip.mp4?duet_videos_2"
  }
 ],
 "Full_Screen": [
  {
   "images": "${server}/media/thumb.png?Full_Screen_1",
   "videos": "${server}/media/clip.mp4?Full_Screen_1"
  },
  {
   "images": "${server}/media/thumb.png?Full_Screen_2",
   "videos": "${server}/media/clip.mp4?Full_Screen_2"
  }
 ],
 "Jannat_jubair": [
  {
   "images": "${server}/media/thumb.png?Jannat_jubair_1",
   "videos": "${server}/media/clip.mp4?Jannat_jubair_1"
  },
  {
   "images": "${server}/media/thumb.png?Jannat_jubair_2",
   "videos": "${server}/media/clip.mp4?Jannat_jubair_2"
  }
 ],
 "Komi_devangi": [
  {
   "images": "${server}/media/thumb.png?Komi_devangi_1",
   "videos": "${server}/media/clip.mp4?Komi_devangi_1"
  },
  {
   "images": "${server}/media/thumb.png?Komi_devangi_2",
   "videos": "${server}/media/clip.mp4?Komi_devangi_2"
  }
 ],
 "Monika_sweet": [
  {
   "images": "${server}/media/thumb.png?Monika_sweet_1",
   "videos": "${server}/media/clip.mp4?Monika_sweet_1"
  },
  {
   "images": "${server}/media/thumb.png?Monika_sweet_2",
   "videos": "${server}/media/clip.mp4?Monika_sweet_2"
  }
 ],
 "Pooja_panarag": [
  {
   "images": "${server}/media/thumb.png?Pooja_panarag_1",
   "videos": "${server}/media/clip.mp4?Pooja_panarag_1"
  },
  {
   "images": "${server}/media/thumb.png?Pooja_panarag_2",
   "videos": "${server}/media/clip.mp4?Pooja_panarag_2"
  }
 ]
}
